/*
 * Backs the account detail screen by reading the account id from navigation arguments, loading the
 * account with its ancestors and children into a StateFlow, and turning user actions into
 * repository calls or one-shot events for navigation and errors. The UI reads uiState and collects
 * events. Deletion takes two steps: OnDeleteClick opens a confirmation held in Compose state, and
 * OnConfirmDelete runs the delete. AccountDeleteException cases are turned into localized messages
 * before being sent as ShowError, while other failures are sent wrapped in AppError.
 */
package com.mivono.journal.ui.accounts

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.R
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.model.AccountDeleteException
import com.mivono.journal.model.AppError
import com.mivono.journal.model.CAPITAL_ID
import com.mivono.journal.model.NET_INCOME_ID
import com.mivono.journal.ui.navigation.Route
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Decodes the typed navigation route from saved state, so every action and load in this
     * ViewModel targets this one id.
     */
    private val route = savedStateHandle.toRoute<Route.AccountDetail>()
    private val accountId: Long = route.id

    // --- Mutable state ---

    private val _uiState = MutableStateFlow(AccountDetailUiState())
    val uiState: StateFlow<AccountDetailUiState> = _uiState.asStateFlow()

    /** Delete confirmation dialog visibility, kept outside uiState. */
    private var showDeleteDialog by mutableStateOf(false)

    // --- Events ---

    private val _events = MutableSharedFlow<AccountDetailEvent>()
    /**
     * The flow has no replay, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    val events: SharedFlow<AccountDetailEvent> = _events.asSharedFlow()

    // --- Lifecycle ---

    init {
        // Loading starts at construction, and load can be called again later to retry after an
        // error.
        load()
    }

    // --- Data loading ---

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The three repository calls run one after another, and ancestors and children
                // take the loaded account, so a failure in get skips both of them.
                val account = accountRepository.get(accountId)
                val ancestors = accountRepository.ancestors(account)
                val children = accountRepository.children(account)
                _uiState.update {
                    it.copy(
                        account = account,
                        parentAccounts = ancestors,
                        childAccounts = children,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Only isLoading and error change here, so an account, ancestors and children from
                // an earlier successful load stay in state next to the error.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    // --- Actions ---

    fun onAction(action: AccountDetailAction) {
        when (action) {
            is AccountDetailAction.OnEditClick -> {
                viewModelScope.launch {
                    _events.emit(AccountDetailEvent.NavigateToEdit(accountId))
                }
            }

            is AccountDetailAction.OnDeleteClick -> {
                // The action is ignored until load has produced an account.
                val account = _uiState.value.account ?: return
                // Required accounts (ids 1 and 2) are refused before asking for confirmation.
                if (account.id == CAPITAL_ID || account.id == NET_INCOME_ID) {
                    viewModelScope.launch {
                        explainDelete(AccountDeleteException.Required())
                    }
                } else {
                    showDeleteDialog = true
                    _uiState.update { it.copy() }
                }
            }

            is AccountDetailAction.OnConfirmDelete -> {
                // The dialog is hidden before the delete runs, so it closes even when deletion
                // fails and the error arrives as an event.
                showDeleteDialog = false
                viewModelScope.launch {
                    try {
                        accountRepository.delete(accountId)
                        // NavigateBack is emitted only after the repository delete returns
                        // normally.
                        _events.emit(AccountDetailEvent.NavigateBack)
                    } catch (e: AccountDeleteException) {
                        // AccountDeleteException is caught before the general handler so its known
                        // cases get localized text instead of the raw exception.
                        explainDelete(e)
                    } catch (e: Exception) {
                        _events.emit(AccountDetailEvent.ShowError(AppError(e)))
                    }
                }
            }

            is AccountDetailAction.OnDismissDelete -> {
                showDeleteDialog = false
                _uiState.update { it.copy() }
            }

            is AccountDetailAction.OnToggleFavorite -> {
                val account = _uiState.value.account ?: return
                // The new value comes from the snapshot taken now: isFavorite false sends true to
                // the repository. State changes only if that call succeeds, so a failure leaves
                // the favorite flag as it was.
                val newFavorite = !account.isFavorite
                viewModelScope.launch {
                    try {
                        accountRepository.setFavorite(accountId, newFavorite)
                        _uiState.update {
                            it.copy(account = account.copy(isFavorite = newFavorite))
                        }
                    } catch (e: Exception) {
                        _events.emit(AccountDetailEvent.ShowError(AppError(e)))
                    }
                }
            }

            is AccountDetailAction.OnChildClick -> {
                viewModelScope.launch {
                    // Child navigation uses the id carried by the action, while edit, delete and
                    // add-child use this screen's own accountId.
                    _events.emit(AccountDetailEvent.NavigateToChildDetail(action.id))
                }
            }

            is AccountDetailAction.OnAddChildClick -> {
                viewModelScope.launch {
                    _events.emit(AccountDetailEvent.NavigateToCreateChild(accountId))
                }
            }
        }
    }

    /**
     * The UI reads this to show the dialog, and because showDeleteDialog is Compose snapshot
     * state, a composable that reads it recomposes when it changes.
     */
    fun isDeleteDialogVisible(): Boolean = showDeleteDialog

    private suspend fun explainDelete(error: AccountDeleteException) {
        // The when has no else branch, so Required and InUse are the only cases the compiler
        // accepts. Each one becomes a plain Exception carrying the resource text, so the UI shows
        // it through the same ShowError path as other errors.
        val message = when (error) {
            is AccountDeleteException.Required ->
                context.getString(R.string.account_cannot_delete_required)
            is AccountDeleteException.InUse ->
                context.getString(R.string.account_in_use_cannot_delete)
        }
        _events.emit(AccountDetailEvent.ShowError(AppError(Exception(message))))
    }
}
