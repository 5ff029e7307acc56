/*
 * Backs the edit-owner screen: on creation it loads into one UiState flow the owner named by the
 * navigation route, the list of all owners, and whether that owner already has entries. The screen
 * sends each field change through onAction, and each change rewrites the state with copy. OnDone
 * reads the latest state, sends an UpdateOwnerRequest to the repository and then asks it to
 * confirm the balance sheet date. One-off outcomes such as success, errors and navigating back go
 * out on a separate events flow rather than in the state.
 */
package com.mivono.journal.ui.owners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.UpdateOwnerRequest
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

@HiltViewModel
class EditOwnerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ownerRepository: OwnerRepository,
    private val databaseManager: DatabaseManager,
) : ViewModel() {

    /**
     * The id comes from the typed EditOwner route held in the saved state, so it stays fixed for
     * the life of this ViewModel and is shared by loading and saving.
     */
    private val ownerId: String = savedStateHandle.toRoute<Route.EditOwner>().id

    private val _uiState = MutableStateFlow(EditOwnerUiState())
    val uiState: StateFlow<EditOwnerUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until current collectors have taken it.
     */
    private val _events = MutableSharedFlow<EditOwnerEvent>()
    val events: SharedFlow<EditOwnerEvent> = _events.asSharedFlow()

    /**
     * Loading starts once per ViewModel instance, so a configuration change that keeps the
     * ViewModel does not reload.
     */
    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            try {
                val owner = ownerRepository.get(ownerId)
                val owners = ownerRepository.listAll()
                // Treat the date as locked when the entry check fails
                val dateLocked = try {
                    databaseManager.hasEntries(ownerId)
                } catch (_: Exception) {
                    true
                }

                // When no owner is found, the state is left as it was and no error is set.
                if (owner != null) {
                    _uiState.update {
                        it.copy(
                            ownerId = owner.id,
                            title = owner.title,
                            currency = owner.currency,
                            startOfWeek = owner.startOfWeek,
                            balanceSheetMonth = owner.balanceSheetDate.month,
                            balanceSheetDay = owner.balanceSheetDate.day,
                            minimumAccountingCycle = owner.minimumAccountingCycle,
                            hasEntries = dateLocked,
                            existingOwners = owners,
                            isLoading = false,
                            error = null,
                        )
                    }
                }
            } catch (error: Exception) {
                // Failures from get or listAll land here, while a failure of hasEntries alone does
                // not, since it is caught above.
                _uiState.update {
                    it.copy(isLoading = false, error = AppError(error))
                }
            }
        }
    }

    fun onAction(action: EditOwnerAction) {
        when (action) {
            is EditOwnerAction.OnTitleChange -> _uiState.update { it.copy(title = action.title) }
            is EditOwnerAction.OnCurrencyChange -> _uiState.update { it.copy(currency = action.currency) }
            is EditOwnerAction.OnStartOfWeekChange -> _uiState.update { it.copy(startOfWeek = action.weekday) }
            is EditOwnerAction.OnBalanceSheetMonthChange -> {
                // Clamping keeps the day valid for the new month: a day of 31 with daysIn
                // returning 30 becomes 30, and smaller days stay unchanged.
                val maxDays = BalanceSheetDate.daysIn(action.month)
                _uiState.update {
                    it.copy(
                        balanceSheetMonth = action.month,
                        balanceSheetDay = it.balanceSheetDay.coerceAtMost(maxDays),
                    )
                }
            }
            is EditOwnerAction.OnBalanceSheetDayChange -> _uiState.update { it.copy(balanceSheetDay = action.day) }
            is EditOwnerAction.OnMinimumCycleChange -> _uiState.update { it.copy(minimumAccountingCycle = action.period) }
            is EditOwnerAction.OnDone -> save()
            is EditOwnerAction.OnCancel -> viewModelScope.launch {
                _events.emit(EditOwnerEvent.NavigateBack)
            }
        }
    }

    private fun save() {
        val currentState = _uiState.value
        // The check uses a snapshot taken before the coroutine starts, so edits made after OnDone
        // are not part of this save, and an invalid state returns with no event.
        if (!currentState.isValid) return

        viewModelScope.launch {
            try {
                val request = UpdateOwnerRequest(
                    id = ownerId,
                    title = currentState.title,
                    currency = currentState.currency,
                    startOfWeek = currentState.startOfWeek,
                    balanceSheetDate = currentState.balanceSheetDate,
                    minimumAccountingCycle = currentState.minimumAccountingCycle,
                )
                // Confirmation runs only after edit returns without throwing; if either call
                // throws, the catch sends ShowError and no NavigateBack follows.
                ownerRepository.edit(request)
                ownerRepository.confirmBalanceSheetDate()
                // Success goes out before NavigateBack so a collector can react to the result
                // before leaving the screen.
                _events.emit(EditOwnerEvent.Success)
                _events.emit(EditOwnerEvent.NavigateBack)
            } catch (error: Exception) {
                _events.emit(EditOwnerEvent.ShowError(AppError(error)))
            }
        }
    }
}
