/*
 * Holds the form for creating an owner as a StateFlow of CreateOwnerUiState and reports one-off
 * outcomes through a separate SharedFlow of events. On construction it loads the existing owners
 * into the state. Each UI action either copies one field into a new state or, for Done, runs the
 * create flow: build a request, create the owner, possibly make it active and start the books
 * session, then emit events. The isCreating flag blocks repeat submissions and is cleared only
 * when creation fails.
 */
package com.mivono.journal.ui.owners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.session.BooksSession
import com.mivono.journal.model.AppError
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.CreateOwnerRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOwnerViewModel @Inject constructor(
    private val ownerRepository: OwnerRepository,
    private val booksSession: BooksSession
) : ViewModel() {

    private val _uiState = MutableStateFlow(CreateOwnerUiState())
    val uiState: StateFlow<CreateOwnerUiState> = _uiState.asStateFlow()

    /**
     * Built with no replay or buffer, so emit suspends until collectors take each event, and
     * events emitted while nothing collects are lost.
     */
    private val _events = MutableSharedFlow<CreateOwnerEvent>()
    val events: SharedFlow<CreateOwnerEvent> = _events.asSharedFlow()

    /**
     * Set before the coroutine launches, so a second Done tap arriving before the first request
     * finishes returns early.
     */
    private var isCreating = false

    init {
        loadExistingOwners()
    }

    private fun loadExistingOwners() {
        viewModelScope.launch {
            try {
                val owners = ownerRepository.listAll()
                _uiState.update { it.copy(existingOwners = owners) }
            } catch (e: Exception) {
                // A failed load is kept in the state as an error rather than sent as an event, and
                // existingOwners stays at its previous value.
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    // MARK: - Actions

    fun onAction(action: CreateOwnerAction) {
        when (action) {
            is CreateOwnerAction.OnTitleChange -> {
                _uiState.update { it.copy(title = action.title) }
            }
            is CreateOwnerAction.OnCurrencyChange -> {
                _uiState.update { it.copy(currency = action.currency) }
            }
            is CreateOwnerAction.OnStartOfWeekChange -> {
                _uiState.update { it.copy(startOfWeek = action.weekday) }
            }
            is CreateOwnerAction.OnBalanceSheetMonthChange -> {
                // For example, if daysIn returns 30 and the selected day is 31, the day becomes
                // 30; a day already within range is left unchanged.
                val daysIn = BalanceSheetDate.daysIn(action.month)
                // Keep the selected day within the length of the new month
                _uiState.update {
                    it.copy(
                        balanceSheetMonth = action.month,
                        balanceSheetDay = it.balanceSheetDay.coerceAtMost(daysIn)
                    )
                }
            }
            is CreateOwnerAction.OnBalanceSheetDayChange -> {
                _uiState.update { it.copy(balanceSheetDay = action.day) }
            }
            is CreateOwnerAction.OnMinimumCycleChange -> {
                _uiState.update { it.copy(minimumAccountingCycle = action.period) }
            }
            is CreateOwnerAction.OnSetActiveChange -> {
                _uiState.update { it.copy(setActive = action.setActive) }
            }
            is CreateOwnerAction.OnDone -> create()
            is CreateOwnerAction.OnCancel -> {
                viewModelScope.launch {
                    _events.emit(CreateOwnerEvent.NavigateBack)
                }
            }
        }
    }

    // MARK: - Create Logic

    private fun create() {
        val state = _uiState.value
        // An invalid form returns silently, without emitting any event or error.
        if (!state.isValid) return
        if (isCreating) return
        isCreating = true

        viewModelScope.launch {
            try {
                val request = CreateOwnerRequest(
                    title = state.title,
                    currency = state.currency,
                    startOfWeek = state.startOfWeek,
                    balanceSheetDate = state.balanceSheetDate,
                    minimumAccountingCycle = state.minimumAccountingCycle
                )

                val owner = ownerRepository.create(request)
                // With no existing owners loaded, the new owner becomes active even if setActive
                // is false; the list is empty until the init load has finished.
                val shouldSetActive = state.setActive || state.existingOwners.isEmpty()

                if (shouldSetActive) {
                    // switchOwner finishes before booksSession.start is called.
                    ownerRepository.switchOwner(owner.id)
                    booksSession.start()
                }

                // Success is emitted before NavigateBack, so collectors see them in that order.
                _events.emit(CreateOwnerEvent.Success)
                _events.emit(CreateOwnerEvent.NavigateBack)
            } catch (e: Exception) {
                // Cleared only here so the user can retry; after a success isCreating stays true
                // and any further Done is ignored.
                isCreating = false
                _events.emit(CreateOwnerEvent.ShowError(AppError(e)))
            }
        }
    }
}
