/*
 * Runs a screen that lists ledgers. User actions come in through onAction and change an immutable
 * UI state held in a StateFlow. Most actions then call fetchLedgers, which reads the current
 * filters from that state and asks the ledger repository for matching ledgers. On creation, the
 * owner settings and the account list load in parallel; the owner load restores the last chosen
 * period from shared preferences and then starts the first fetch. Clicks become one-time
 * navigation events on a SharedFlow.
 */
package com.mivono.journal.ui.ledgers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.LedgerRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.LedgerListOptions
import com.mivono.journal.model.Period
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.format.DateTimeFormatter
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
class LedgerListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val ledgerRepository: LedgerRepository,
    private val accountRepository: AccountRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Only the last chosen period's enum name is kept here, under "selected_period": written on
     * each period change and read back when the owner loads.
     */
    private val prefs = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)

    private val _uiState = MutableStateFlow(LedgerListUiState())
    val uiState: StateFlow<LedgerListUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, not
     * queued.
     */
    private val _events = MutableSharedFlow<LedgerListEvent>()
    val events: SharedFlow<LedgerListEvent> = _events.asSharedFlow()

    private val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /**
     * Holds the newest fetch so the next fetchLedgers call can cancel it; at most one fetch stays
     * active.
     */
    private var fetchJob: Job? = null

    /**
     * There is no direct fetch here: loadOwnerInfo starts it once the owner's period is known.
     */
    init {
        loadOwnerInfo()
        loadAccounts()
    }

    fun onAction(action: LedgerListAction) {
        when (action) {
            is LedgerListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                fetchLedgers() // EndDate changes query
            }
            is LedgerListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                // The enum name is stored so loadOwnerInfo can rebuild it with Period.valueOf.
                prefs.edit().putString("selected_period", action.period.name).apply()
                fetchLedgers()
            }
            is LedgerListAction.OnAccountSelect -> {
                _uiState.update { it.copy(accountFilter = action.account) }
                fetchLedgers()
            }
            is LedgerListAction.OnLedgerClick -> {
                val ledger = action.ledger
                // A coroutine is needed because emit suspends.
                viewModelScope.launch {
                    _events.emit(
                        LedgerListEvent.NavigateToDetail(
                            accountId = ledger.account.id,
                            period = ledger.period.name,
                            date = ledger.date.format(dateFormatter)
                        )
                    )
                }
            }
            is LedgerListAction.OnToggleChart -> {
                // Only flips the flag; the ledgers are not fetched again.
                _uiState.update { it.copy(showChart = !it.showChart) }
            }
            is LedgerListAction.OnRefresh -> {
                fetchLedgers()
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                val owner = ownerRepository.getDefault()
                if (owner != null) {
                    // A stored name that no longer matches an enum constant makes valueOf throw;
                    // runCatching turns that into null so the owner default applies.
                    val stored = prefs.getString("selected_period", null)?.let { runCatching { Period.valueOf(it) }.getOrNull() }
                    // For example, a stored period that is missing from owner.accountingCycles is
                    // ignored, and owner.defaultAccountingCycle is used instead.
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
                // The error is recorded, but execution still falls through to the fetch below.
                _uiState.update { it.copy(error = AppError(e)) }
            }
            fetchLedgers() // after the owner's period is set, so the first list is of that period
        }
    }

    private fun loadAccounts() {
        viewModelScope.launch {
            try {
                val accs = accountRepository.list()
                _uiState.update { it.copy(accounts = accs) }
            } catch (e: Exception) {
                // Ignore error for accounts
            }
        }
    }

    private fun fetchLedgers() {
        // Cancelling first stops an older, slower request from overwriting the results for newer
        // filters.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The filters are read once here; a filter change after this point starts its own
                // fetch, which cancels this one.
                val state = _uiState.value
                val owner = ownerRepository.getDefault()
                if (owner == null) {
                    // Without a default owner, the list is cleared and no error is set.
                    _uiState.update { it.copy(isLoading = false, ledgers = emptyList()) }
                    return@launch
                }
                val accMap = accountRepository.listAsDict()
                val ledgers = ledgerRepository.list(
                    accounts = accMap,
                    options = LedgerListOptions(
                        accountId = state.accountFilter?.id,
                        period = state.period,
                        perPage = 700,
                        endDate = state.endDate
                    ),
                    owner = owner
                )
                _uiState.update {
                    it.copy(
                        ledgers = ledgers,
                        isLoading = false,
                        error = null
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The previous ledgers stay in the state alongside the error.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
