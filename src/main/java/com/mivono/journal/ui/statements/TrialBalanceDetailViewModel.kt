/*
 * Loads one trial balance and exposes it as screen state. The init block starts the only load.
 * That load decodes the period and end date from the route id, fetches the balance and default
 * owner, sums the accounts and writes one state update. If any exception occurs, the load instead
 * clears loading and stores an error. Back presses leave as one-shot events, not state.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.TrialBalanceRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.totals
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TrialBalanceDetailViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    private val trialBalanceRepository: TrialBalanceRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {
    // The route id is the single source for both the period and the end date used by the load.
    private val route = savedStateHandle.toRoute<Route.TrialBalanceDetail>()

    private val _uiState = MutableStateFlow(TrialBalanceDetailUiState())
    val uiState: StateFlow<TrialBalanceDetailUiState> = _uiState.asStateFlow()

    // With no replay or buffer, emit suspends until every current collector takes the event, and
    // an event emitted while nothing collects is dropped.
    private val _events = MutableSharedFlow<TrialBalanceDetailEvent>()
    val events: SharedFlow<TrialBalanceDetailEvent> = _events.asSharedFlow()

    init {
        fetchDetail()
    }

    fun onAction(action: TrialBalanceDetailAction) {
        when (action) {
            is TrialBalanceDetailAction.OnBack -> viewModelScope.launch {
                _events.emit(TrialBalanceDetailEvent.NavigateBack)
            }
        }
    }

    private fun fetchDetail() {
        viewModelScope.launch {
            // Loading turns on before any repository call, so progress shows while the suspending
            // calls run.
            _uiState.update { it.copy(isLoading = true) }
            try {
                // This may be null, and the currency in state is then null too.
                val defaultOwner = ownerRepository.getDefault()
                val period = decodeStatementPeriod(route.id)
                val endDate = decodeStatementDate(route.id)
                val trialBalance = trialBalanceRepository.get(endDate, period)
                // This is a pair of summed debit and credit amounts over all accounts, kept as two
                // state fields.
                val (totalDebit, totalCredit) = trialBalance.accounts.totals()
                _uiState.update {
                    it.copy(
                        dateRange = endDate.formatLocalized(),
                        accounts = trialBalance.accounts,
                        totalDebit = totalDebit,
                        totalCredit = totalCredit,
                        currency = defaultOwner?.currency,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Data already in state is kept, and only the error is set.
                _uiState.update {
                    it.copy(isLoading = false, error = AppError(e))
                }
            }
        }
    }
}
