/*
 * Drives a screen that lists cash flow statements. Screen state lives in a StateFlow, and one-off
 * navigation requests go out through a SharedFlow. On creation it reads the default owner and the
 * stored period choice, then loads statements. Period or end-date changes update the state and
 * reload the list, and each reload cancels the one before it. The chosen period is saved in shared
 * preferences under the key that is read back at startup.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.CashFlowStatementListOptions
import com.mivono.journal.data.repository.CashFlowStatementRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Period
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CashFlowStatementListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val cashFlowStatementRepository: CashFlowStatementRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    private val prefs: SharedPreferences = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)

    private val _uiState = MutableStateFlow(CashFlowStatementListUiState())
    val uiState: StateFlow<CashFlowStatementListUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<CashFlowStatementListEvent>()
    val events: SharedFlow<CashFlowStatementListEvent> = _events.asSharedFlow()

    /**
     * Holds the list load in progress so that a newer request can cancel it before starting its
     * own.
     */
    private var fetchJob: Job? = null

    /**
     * fetchList runs after loadOwnerInfo has put the owner's period in the state.
     */
    init {
        loadOwnerInfo()
    }

    fun onAction(action: CashFlowStatementListAction) {
        when (action) {
            is CashFlowStatementListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                // Stored by enum name so that loadOwnerInfo can restore it with Period.valueOf
                // when the view model is next created.
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchList()
            }
            is CashFlowStatementListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                fetchList()
            }
            is CashFlowStatementListAction.OnToggleChart -> {
                // Only flips a display flag, so no reload is needed.
                _uiState.update {
                    it.copy(showChart = !it.showChart)
                }
            }
            is CashFlowStatementListAction.OnItemClick -> {
                // emit is a suspend call, so it needs a coroutine; with no replay or buffer, an
                // event sent while nothing collects is dropped.
                viewModelScope.launch {
                    val id = encodeStatementId(action.statement.period, action.statement.date)
                    _events.emit(CashFlowStatementListEvent.NavigateToDetail(id))
                }
            }
            is CashFlowStatementListAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(CashFlowStatementListEvent.NavigateBack)
                }
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                // With no default owner, the list loads with the state's initial period, and the
                // early return skips the fetch at the end of this block.
                val owner = ownerRepository.getDefault() ?: run { fetchList(); return@launch }
                val savedName = prefs.getString("selected_period", null)
                val savedPeriod = savedName?.let {
                    // A saved name that matches no Period constant becomes null instead of
                    // throwing, which triggers the fallback below.
                    runCatching { Period.valueOf(it) }.getOrNull()
                }
                // Fall back to the owner's default cycle when the saved one is unknown or unsupported
                val selectedPeriod = if (savedPeriod != null && owner.accountingCycles.contains(savedPeriod)) {
                    savedPeriod
                } else {
                    owner.defaultAccountingCycle
                }
                _uiState.update {
                    it.copy(
                        period = selectedPeriod,
                        accountingCycles = owner.accountingCycles,
                        currency = owner.currency
                    )
                }
            } catch (e: Exception) {
                // A failure here is recorded, but the list still loads below with whatever period
                // the state already held.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            // Reached after both the success path and the error path.
            fetchList()
        }
    }

    private fun fetchList() {
        // After several quick period changes, only the last request keeps running, so an older
        // result cannot overwrite a newer one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // Read after the caller has updated period or endDate, so the request uses the
                // latest selection.
                val state = _uiState.value
                val options = CashFlowStatementListOptions(
                    period = state.period,
                    endDate = state.endDate,
                )
                val list = cashFlowStatementRepository.list(options)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        statements = list,
                        error = null
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer fetchList is not shown to the user
                // as an error.
                throw e
            } catch (e: Exception) {
                // Previously loaded statements stay in place; only the loading flag and the error
                // change.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = AppError(e)
                    )
                }
            }
        }
    }
}
