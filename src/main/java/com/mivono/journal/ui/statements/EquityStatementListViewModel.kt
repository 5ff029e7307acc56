/*
 * Picks the accounting period from the default owner, preferring a saved choice, then loads equity
 * statements for that period and end date. State goes out through uiState and one-off navigation
 * through events. Each period or end date change starts a new fetch, and the previous fetch is
 * cancelled first so only the latest request writes the result.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.EquityStatementListOptions
import com.mivono.journal.data.repository.EquityStatementRepository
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
class EquityStatementListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val equityStatementRepository: EquityStatementRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Holds the chosen period's enum name under "selected_period", which loadOwnerInfo reads back
     * when the view model is next created.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)

    private val _uiState = MutableStateFlow(EquityStatementListUiState())
    val uiState: StateFlow<EquityStatementListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<EquityStatementListEvent>()
    val events: SharedFlow<EquityStatementListEvent> = _events.asSharedFlow()

    /**
     * Keeps the running fetch so the next fetchList can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * The first fetch runs after the owner's period is in the state (loadOwnerInfo starts it).
     */
    init {
        loadOwnerInfo()
    }

    fun onAction(action: EquityStatementListAction) {
        when (action) {
            is EquityStatementListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchList()
            }
            is EquityStatementListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                fetchList()
            }
            is EquityStatementListAction.OnToggleChart -> {
                // Only affects display, so no refetch.
                _uiState.update { it.copy(showChart = !it.showChart) }
            }
            is EquityStatementListAction.OnItemClick -> {
                viewModelScope.launch {
                    // Built from the clicked statement's period and date.
                    val id = encodeStatementId(
                        action.statement.period,
                        action.statement.date
                    )
                    _events.emit(EquityStatementListEvent.NavigateToDetail(id))
                }
            }
            is EquityStatementListAction.OnBack -> {
                viewModelScope.launch { _events.emit(EquityStatementListEvent.NavigateBack) }
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                // With no default owner, the list is fetched with the initial state's period;
                // returning here skips the fetchList at the end so only one fetch starts.
                val owner = ownerRepository.getDefault() ?: run { fetchList(); return@launch }
                // Fall back to the owner's default cycle when the saved one is unknown or no longer offered
                val savedPeriod = prefs.getString("selected_period", null)
                    ?.let { runCatching { Period.valueOf(it) }.getOrNull() }
                // A name that Period.valueOf rejects has already become null, so it falls back the
                // same way as a missing preference.
                val period = if (savedPeriod != null && savedPeriod in owner.accountingCycles) {
                    savedPeriod
                } else {
                    owner.defaultAccountingCycle
                }
                _uiState.update {
                    it.copy(
                        period = period,
                        accountingCycles = owner.accountingCycles,
                        currency = owner.currency
                    )
                }
            } catch (e: Exception) {
                // The code still reaches the fetchList below with whatever period the state holds,
                // and a successful fetch clears this error.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            fetchList()
        }
    }

    private fun fetchList() {
        // Without this, a slower earlier request could finish last and overwrite newer results.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // Read inside the coroutine, so the fetch uses the period and end date current
                // when it runs.
                val state = _uiState.value
                val list = equityStatementRepository.list(
                    EquityStatementListOptions(
                        period = state.period,
                        endDate = state.endDate
                    )
                )
                _uiState.update { it.copy(statements = list, isLoading = false, error = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
