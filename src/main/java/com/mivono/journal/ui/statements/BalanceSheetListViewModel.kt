/*
 * Holds the balance sheet list screen state in a StateFlow and sends one-off navigation events
 * through a SharedFlow. On creation it reads the default owner and picks the period, preferring
 * the saved one when the owner still allows it. It then fetches the list. Each end date or period
 * change updates the state and fetches again, cancelling any fetch still running so only the
 * newest request writes results. The chosen period is kept in shared preferences so it survives
 * restarts.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.BalanceSheetListOptions
import com.mivono.journal.data.repository.BalanceSheetRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Period
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BalanceSheetListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val balanceSheetRepository: BalanceSheetRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Period changes write the "selected_period" key here, and loadOwnerInfo reads it back on the
     * next start.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)

    private val _uiState = MutableStateFlow(BalanceSheetListUiState())
    val uiState: StateFlow<BalanceSheetListUiState> = _uiState.asStateFlow()

    /**
     * This flow has no replay, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<BalanceSheetListEvent>()
    val events: SharedFlow<BalanceSheetListEvent> = _events.asSharedFlow()

    /**
     * The list is fetched once the owner settings reach the state (loadOwnerInfo starts it).
     */
    init {
        loadOwnerInfo()
    }

    fun onAction(action: BalanceSheetListAction) {
        when (action) {
            is BalanceSheetListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                fetchList()
            }
            is BalanceSheetListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                // The enum name is stored so loadOwnerInfo can turn it back into a Period with
                // Period.valueOf.
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchList()
            }
            is BalanceSheetListAction.OnToggleChart -> {
                // This only changes what is shown, so no refetch is needed.
                _uiState.update { it.copy(showChart = !it.showChart) }
            }
            is BalanceSheetListAction.OnItemClick -> {
                viewModelScope.launch {
                    // The detail id is built from the sheet's date by encodeBalanceSheetId.
                    _events.emit(
                        BalanceSheetListEvent.NavigateToDetail(
                            encodeBalanceSheetId(action.balanceSheet.date)
                        )
                    )
                }
            }
            is BalanceSheetListAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(BalanceSheetListEvent.NavigateBack)
                }
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                val owner = ownerRepository.getDefault()
                if (owner != null) {
                    // Use the saved period only if it is still one of the owner's accounting cycles
                    val saved = prefs.getString("selected_period", null)
                        ?.let { runCatching { Period.valueOf(it) }.getOrNull() }
                    // If an unknown stored name makes valueOf throw, runCatching yields null and
                    // the default cycle is used; a valid period that is not in accountingCycles
                    // also falls back to the default.
                    val effective = if (saved != null && saved in owner.accountingCycles) saved
                                    else owner.defaultAccountingCycle
                    _uiState.update {
                        it.copy(
                            period = effective,
                            accountingCycles = owner.accountingCycles,
                            currency = owner.currency,
                        )
                    }
                }
            } catch (e: Exception) {
                // On failure the period keeps its default from the state, and the fetch below
                // still runs.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            // This runs after success, a missing owner or an error, so the list is requested at
            // start in each case.
            fetchList()
        }
    }

    private var fetchJob: Job? = null

    private fun fetchList() {
        // Cancelling the older job stops a slow earlier request from overwriting the results for a
        // newer end date or period.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The state is read inside the coroutine, after the loading flag is set, so the
                // newest endDate and period are used.
                val current = _uiState.value
                val items = balanceSheetRepository.list(
                    BalanceSheetListOptions(current.endDate, current.period),
                )
                _uiState.update { it.copy(isLoading = false, balanceSheets = items, error = null) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a superseded fetch or a cleared ViewModel is
                // not reported as an error.
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

}
