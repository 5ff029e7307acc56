/*
 * Backs a create-account form. On start it loads every account and, when the route carries a
 * positive parent id, that parent, whose element and three flags become the form's starting
 * values. Each user action goes through onAction, which writes the raw input into one
 * MutableStateFlow and then calls recomputeDerived to refresh the validity flags and which toggles
 * may be shown. Element changes also clear or force toggles that the new element does not allow.
 * Saving and cancelling are sent as one-shot events on a SharedFlow, so the screen must collect
 * events to navigate back or to show save errors.
 */
package com.mivono.journal.ui.accounts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for CreateAccountScreen.
 *
 * Responsibilities:
 * 1. Load parent account (if specified in Route)
 * 2. Load all accounts for duplicate detection
 * 3. Compute element-aware toggle visibility based on selected element
 * 4. Validate title: non-empty, ≤ 128 chars, no duplicate in all accounts
 * 5. Enforce auto-clear rules for disabled toggles
 * 6. Enforce REVENUES/EXPENSES auto-temporary (always true, disabled)
 * 7. Flag Equity+Contra as auto-checked
 * 8. Call repository.create on Done, emit NavigateBack
 */
@HiltViewModel
class CreateAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository
) : ViewModel() {

    // Extract route parameters
    private val route = savedStateHandle.toRoute<Route.CreateAccount>()

    /**
     * Single source of truth for the form; every handler mutates it through update so the copy is
     * applied atomically against the latest value.
     */
    private val _uiState = MutableStateFlow(CreateAccountUiState())
    val uiState: StateFlow<CreateAccountUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is not kept
     * for a later collector.
     */
    private val _events = MutableSharedFlow<CreateAccountEvent>()
    val events: SharedFlow<CreateAccountEvent> = _events.asSharedFlow()

    init {
        // Load all accounts and parent account on startup
        viewModelScope.launch {
            try {
                // The full list is kept in state so recomputeDerived can check duplicates locally
                // instead of querying the repository on every keystroke.
                val allAccounts = accountRepository.list()

                // Load parent account if specified
                var parentAccount: Account? = null
                // Defaults used when there is no parent: an ASSETS account with all three flags
                // off.
                var initialElement = AccountingElement.ASSETS
                var initialContra = false
                var initialCashFlow = false
                var initialTemporary = false

                // Ids of zero or below are treated like a missing parent, so the defaults above
                // stay in place.
                route.parentId?.let { parentId ->
                    if (parentId > 0L) {
                        parentAccount = accountRepository.get(parentId)
                        // Inherit element type from parent
                        initialElement = parentAccount!!.accountingElement
                        // The parent's contra, cash-flow and temporary flags are copied as-is,
                        // without the element-based clearing that OnElementChange applies.
                        initialContra = parentAccount!!.contra
                        initialCashFlow = parentAccount!!.cashFlowAffected
                        initialTemporary = parentAccount!!.temporary
                    }
                }

                _uiState.update {
                    it.copy(
                        parentId = route.parentId,
                        parentAccount = parentAccount,
                        allAccounts = allAccounts,
                        accountingElement = initialElement,
                        contra = initialContra,
                        cashFlowAffected = initialCashFlow,
                        temporary = initialTemporary,
                        isLoading = false
                    )
                }

                // Must run after the state update, since the derived flags read allAccounts,
                // accountingElement and contra from the freshly loaded state.
                recomputeDerived()
            } catch (e: Exception) {
                // A failure in either repository call lands here, so the screen gets an error
                // state rather than an event, unlike the failures in onAction.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: CreateAccountAction) {
        when (action) {
            is CreateAccountAction.OnTitleChange -> {
                // The title is stored untrimmed; trimming happens only inside recomputeDerived
                // when validating.
                _uiState.update { it.copy(title = action.title) }
                recomputeDerived()
            }
            is CreateAccountAction.OnElementChange -> {
                val element = action.element
                _uiState.update {
                    // Enforce element-toggle incompatibilities: disable and auto-clear incompatible toggles
                    // Cash flow only valid for ASSETS
                    val showContra = element == AccountingElement.ASSETS || element == AccountingElement.EQUITY
                    // Same visibility rules as recomputeDerived, computed here first so toggles
                    // hidden for the new element can be cleared in the same update.
                    val showCashFlow = element == AccountingElement.ASSETS
                    val showTemporary = element == AccountingElement.REVENUES ||
                                       element == AccountingElement.EXPENSES ||
                                       (element == AccountingElement.EQUITY && it.contra)

                    // Example: switching from ASSETS with contra and cash flow on to EQUITY keeps
                    // contra, clears cash flow, and keeps temporary because EQUITY with contra
                    // shows that toggle; switching to any element other than the four named here
                    // clears all three.
                    it.copy(
                        accountingElement = element,
                        contra = if (showContra) it.contra else false,
                        cashFlowAffected = if (showCashFlow) it.cashFlowAffected else false,
                        // Enforce REVENUES/EXPENSES always temporary (disabled, auto-true)
                        temporary = if (element == AccountingElement.REVENUES || element == AccountingElement.EXPENSES) {
                            true
                        } else if (showTemporary) {
                            it.temporary
                        } else {
                            false
                        }
                    )
                }

                recomputeDerived()
            }
            is CreateAccountAction.OnContraChange -> {
                // Toggle handlers set the value without checking the element, relying on the
                // screen to offer only toggles whose canBe flag is true; turning contra off does
                // not clear temporary, it only updates canBeTemporary and isTemporalitySettable.
                _uiState.update { it.copy(contra = action.contra) }
                recomputeDerived()
            }
            is CreateAccountAction.OnCashFlowChange -> {
                _uiState.update { it.copy(cashFlowAffected = action.cashFlowAffected) }
                recomputeDerived()
            }
            is CreateAccountAction.OnTemporaryChange -> {
                _uiState.update { it.copy(temporary = action.temporary) }
                recomputeDerived()
            }
            is CreateAccountAction.OnFavoriteChange -> {
                // Favorite does not feed any derived flag, so no recompute is needed.
                _uiState.update { it.copy(isFavorite = action.isFavorite) }
            }
            is CreateAccountAction.OnParentSelect -> {
                // Loading the parent suspends, so it runs in a coroutine; a failed load is
                // reported as a ShowError event and leaves the state unchanged.
                viewModelScope.launch {
                    try {
                        // When the id is null or not positive, nothing is inherited and only the
                        // derived flags are recomputed.
                        action.accountId?.let { parentId ->
                            if (parentId > 0L) {
                                val parentAccount = accountRepository.get(parentId)
                                // Inherit properties from parent
                                _uiState.update {
                                    it.copy(
                                        parentId = parentAccount.id,
                                        parentAccount = parentAccount,
                                        accountingElement = parentAccount.accountingElement,
                                        contra = parentAccount.contra,
                                        cashFlowAffected = parentAccount.cashFlowAffected,
                                        temporary = parentAccount.temporary
                                    )
                                }
                            }
                        }
                        recomputeDerived()
                    } catch (e: Exception) {
                        _events.emit(CreateAccountEvent.ShowError(AppError(e)))
                    }
                }
            }
            is CreateAccountAction.OnClearParent -> {
                // Only the parent link is cleared; the element and flags inherited from it stay as
                // they are.
                _uiState.update {
                    it.copy(
                        parentId = null,
                        parentAccount = null
                    )
                }
                recomputeDerived()
            }
            is CreateAccountAction.OnDone -> {
                // The state is read before launching, so the request reflects the form exactly at
                // the moment Done was pressed.
                val state = _uiState.value
                val request = CreateAccountRequest(
                    title = state.title,
                    accountingElement = state.accountingElement,
                    contra = state.contra,
                    cashFlowAffected = state.cashFlowAffected,
                    temporary = state.temporary,
                    isFavorite = state.isFavorite
                )

                viewModelScope.launch {
                    try {
                        // A missing parent is sent as 0, matching the rule elsewhere that
                        // non-positive ids mean no parent.
                        val parentId = state.parentId ?: 0L
                        accountRepository.create(request, parentId)
                        // NavigateBack is emitted only after create returns without throwing.
                        _events.emit(CreateAccountEvent.NavigateBack)
                    } catch (e: Exception) {
                        _events.emit(CreateAccountEvent.ShowError(AppError(e)))
                    }
                }
            }
            is CreateAccountAction.OnCancel -> {
                viewModelScope.launch {
                    _events.emit(CreateAccountEvent.NavigateBack)
                }
            }
        }
    }

    /**
     * Recalculates every flag that depends on the title, the element or contra; handlers call it
     * after each change that touches those fields.
     */
    private fun recomputeDerived() {
        _uiState.update { state ->
            val trimmedTitle = state.title.trim()
            val titleIsValid = trimmedTitle.isNotEmpty() && trimmedTitle.length <= 128
            // Matching is case-insensitive against the trimmed input, so "  cash " counts as a
            // duplicate of an existing "Cash".
            val titleIsDuplicate = state.allAccounts.any { it.title.equals(trimmedTitle, ignoreCase = true) }

            val showContra = state.accountingElement == AccountingElement.ASSETS ||
                             state.accountingElement == AccountingElement.EQUITY
            val showCashFlow = state.accountingElement == AccountingElement.ASSETS
            val showTemporary = state.accountingElement == AccountingElement.REVENUES ||
                               state.accountingElement == AccountingElement.EXPENSES ||
                               (state.accountingElement == AccountingElement.EQUITY && state.contra)

            // True only for EQUITY with contra on, for example an equity contra account; this
            // alone drives isTemporalitySettable.
            val contraAutoChecked = state.accountingElement == AccountingElement.EQUITY && state.contra

            // isValid also needs a non-empty account list, so it stays false until the init load
            // has filled allAccounts with at least one account.
            state.copy(
                isValid = titleIsValid && !titleIsDuplicate && state.allAccounts.isNotEmpty(),
                titleExists = titleIsDuplicate,
                canBeContra = showContra,
                canBeCashFlowAffected = showCashFlow,
                canBeTemporary = showTemporary,
                isTemporalitySettable = contraAutoChecked
            )
        }
    }
}
