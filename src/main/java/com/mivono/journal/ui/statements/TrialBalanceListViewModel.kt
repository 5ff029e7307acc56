/*
 * Drives the trial balance list screen. On creation it reads the default owner, picks a period
 * (the stored choice if the owner still offers it, otherwise the owner's default), and then
 * fetches the list. UI actions come in through onAction: date and period changes update the state
 * and refetch, while item clicks and back emit one-off navigation events on events. All loading
 * goes through fetchList, which cancels any running fetch so only the newest request writes its
 * result into uiState. The chosen period is kept in SharedPreferences, so a new instance starts
 * with it.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.TrialBalanceListOptions
import com.mivono.journal.data.repository.TrialBalanceRepository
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
class TrialBalanceListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val trialBalanceRepository: TrialBalanceRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Shared store whose "selected_period" key is written on a period change and read back in
     * loadOwnerInfo.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)
    private val _uiState = MutableStateFlow(TrialBalanceListUiState())
    val uiState: StateFlow<TrialBalanceListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<TrialBalanceListEvent>()
    val events: SharedFlow<TrialBalanceListEvent> = _events.asSharedFlow()

    /**
     * Holds the latest fetch so the next one can cancel it; otherwise a slower older response
     * could overwrite newer results.
     */
    private var fetchJob: Job? = null

    /**
     * The list is fetched once the owner's period is in the state (loadOwnerInfo starts it).
     */
    init {
        loadOwnerInfo()
    }

    fun onAction(action: TrialBalanceListAction) {
        when (action) {
            is TrialBalanceListAction.OnEndDateChange -> {
                // The state must change before fetchList runs, because the fetch reads its options
                // from the current state.
                _uiState.update { it.copy(endDate = action.date) }
                fetchList()
            }
            is TrialBalanceListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                // Stores the enum name so that Period.valueOf can parse it on the next start.
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchList()
            }
            is TrialBalanceListAction.OnItemClick -> {
                val tb = action.trialBalance
                viewModelScope.launch {
                    val statementId = encodeStatementId(tb.period, tb.date)
                    _events.emit(TrialBalanceListEvent.NavigateToDetail(statementId))
                }
            }
            is TrialBalanceListAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(TrialBalanceListEvent.NavigateBack)
                }
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                val owner = ownerRepository.getDefault()
                // With no owner, the period, cycles and currency keep their defaults.
                if (owner != null) {
                    // A stored period is only used if the owner still offers that cycle
                    val stored = prefs.getString("selected_period", null)?.let { runCatching { Period.valueOf(it) }.getOrNull() }
                    val period = if (stored != null && stored in owner.accountingCycles) stored else owner.defaultAccountingCycle
                    _uiState.update {
                        it.copy(
                            period = period,
                            accountingCycles = owner.accountingCycles,
                            currency = owner.currency
                        )
                    }
                }
            } catch (e: Exception) {
                // A later successful fetch resets error to null.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            // Runs after the owner's period is in state, and also after a failure, so the list
            // still loads with the default options.
            fetchList()
        }
    }

    private fun fetchList() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val state = _uiState.value
                val opts = TrialBalanceListOptions(
                    state.period,
                    state.endDate
                )
                val list = trialBalanceRepository.list(opts)
                _uiState.update { it.copy(trialBalances = list, isLoading = false, error = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
