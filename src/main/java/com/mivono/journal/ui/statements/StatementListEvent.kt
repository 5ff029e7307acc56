/*
 * Six argument-free destinations, each matching a click action in StatementListAction;
 * OnToggleTrialBalances has no matching event.
 */
package com.mivono.journal.ui.statements

/**
 * Navigation requests from the statements hub.
 */
sealed interface StatementListEvent {
    data object NavigateToTrialBalances : StatementListEvent
    data object NavigateToIncomeStatements : StatementListEvent
    data object NavigateToEquityStatements : StatementListEvent
    data object NavigateToCashFlowStatements : StatementListEvent
    data object NavigateToBalanceSheets : StatementListEvent
    data object NavigateToGenerate : StatementListEvent
}
