package com.mivono.journal.ui.statements

/**
 * Inputs from the statements hub; each row and button sends its own action.
 */
sealed interface StatementListAction {
    data object OnToggleTrialBalances : StatementListAction
    data object OnTrialBalancesClick : StatementListAction
    data object OnIncomeStatementsClick : StatementListAction
    data object OnEquityStatementsClick : StatementListAction
    data object OnCashFlowStatementsClick : StatementListAction
    data object OnBalanceSheetsClick : StatementListAction
    data object OnGenerateClick : StatementListAction
}
