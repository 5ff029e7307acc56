/*
 * Holds the state for the income statement list screen and sends one-off navigation events. On
 * creation it reads the default owner and chooses a period. It uses the saved preference if the
 * owner's accounting cycles still contain it, otherwise the owner's default cycle. It then fetches
 * the list. Period and end-date actions write the new value into state before refetching, because
 * fetchList reads its options from the current state. Each fetch cancels the one before it, so
 * only the latest request's result reaches the state.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.IncomeStatementListOptions
import com.mivono.journal.data.repository.IncomeStatementRepository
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
class IncomeStatementListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val incomeStatementRepository: IncomeStatementRepository,
    private val ownerRepository: OwnerRepository
) : ViewModel() {

    /**
     * Stores the chosen period under "selected_period". The period-change action writes it and
     * loadOwnerInfo reads it back on the next creation.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)
    private val _uiState = MutableStateFlow(IncomeStatementListUiState())
    val uiState: StateFlow<IncomeStatementListUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<IncomeStatementListEvent>()
    val events: SharedFlow<IncomeStatementListEvent> = _events.asSharedFlow()

    /**
     * Keeps a handle on the fetch in flight so fetchList can cancel it, which stops an older,
     * slower response from overwriting a newer one.
     */
    private var fetchJob: Job? = null

    /**
     * The list is fetched once the owner settings reach the state (loadOwnerInfo starts it).
     */
    init {
        loadOwnerInfo()
    }

    fun onAction(action: IncomeStatementListAction) {
        when (action) {
            is IncomeStatementListAction.OnPeriodChange -> {
                // State is updated first because fetchList reads the period from _uiState.value.
                _uiState.update { it.copy(period = action.period) }
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchList()
            }
            is IncomeStatementListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                fetchList()
            }
            is IncomeStatementListAction.OnToggleChart -> {
                // Only toggles the view, so no refetch is needed.
                _uiState.update { it.copy(showChart = !it.showChart) }
            }
            is IncomeStatementListAction.OnItemClick ->
                viewModelScope.launch {
                    // The default MutableSharedFlow has no replay, so an event emitted with no
                    // collector is dropped.
                    _events.emit(
                        IncomeStatementListEvent.NavigateToDetail(
                            encodeStatementId(action.statement.period, action.statement.date)
                        )
                    )
                }
            IncomeStatementListAction.OnBack ->
                viewModelScope.launch { _events.emit(IncomeStatementListEvent.NavigateBack) }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                // With no default owner, the list is fetched with the initial state. Returning
                // here skips the fetchList call at the end, so only one fetch starts.
                val owner = ownerRepository.getDefault() ?: run { fetchList(); return@launch }
                // A stored name that no longer matches a Period gives null instead of throwing.
                val saved = prefs.getString("selected_period", null)?.let {
                    runCatching { Period.valueOf(it) }.getOrNull()
                }
                // For example, a saved MONTHLY that the owner's cycles lack falls back to
                // defaultAccountingCycle.
                val period = if (saved != null && saved in owner.accountingCycles) saved
                    else owner.defaultAccountingCycle
                _uiState.update {
                    it.copy(period = period, accountingCycles = owner.accountingCycles, currency = owner.currency)
                }
            } catch (e: Exception) {
                // The error is shown, but the fetch below still runs with whatever period the
                // state already holds.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            fetchList()
        }
    }

    private fun fetchList() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The options are read inside the coroutine, so they reflect any state update made
                // before this job started.
                val state = _uiState.value
                val items = incomeStatementRepository.list(
                    IncomeStatementListOptions(period = state.period, endDate = state.endDate)
                )
                _uiState.update { it.copy(statements = items, isLoading = false, error = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
