/*
 * Turns statement-list screen actions into state changes and one-off navigation events. The toggle
 * action flips a flag in the observed state, and each click action emits its matching navigation
 * event on a separate stream for the screen to collect.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatementListViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(StatementListUiState())
    val uiState: StateFlow<StatementListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped, not delivered later.
     */
    private val _events = MutableSharedFlow<StatementListEvent>()
    val events: SharedFlow<StatementListEvent> = _events.asSharedFlow()

    fun onAction(action: StatementListAction) {
        when (action) {
            is StatementListAction.OnToggleTrialBalances -> {
                // update retries the lambda if another write lands first, so the flag is negated
                // from the latest state, e.g. false becomes true.
                _uiState.update { val n = !it.showTrialBalances; it.copy(showTrialBalances = n) }
            }
            is StatementListAction.OnTrialBalancesClick -> viewModelScope.launch {
                // Emitting inside a launched coroutine keeps onAction non-suspending even while
                // emit waits for a slow collector.
                _events.emit(StatementListEvent.NavigateToTrialBalances)
            }
            is StatementListAction.OnIncomeStatementsClick -> viewModelScope.launch {
                _events.emit(StatementListEvent.NavigateToIncomeStatements)
            }
            is StatementListAction.OnEquityStatementsClick -> viewModelScope.launch {
                _events.emit(StatementListEvent.NavigateToEquityStatements)
            }
            is StatementListAction.OnCashFlowStatementsClick -> viewModelScope.launch {
                _events.emit(StatementListEvent.NavigateToCashFlowStatements)
            }
            is StatementListAction.OnBalanceSheetsClick -> viewModelScope.launch {
                _events.emit(StatementListEvent.NavigateToBalanceSheets)
            }
            is StatementListAction.OnGenerateClick -> viewModelScope.launch {
                _events.emit(StatementListEvent.NavigateToGenerate)
            }
        }
    }
}
