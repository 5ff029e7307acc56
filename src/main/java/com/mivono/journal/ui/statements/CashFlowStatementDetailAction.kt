/*
 * Actions the cash flow statement detail screen can send; only back is defined.
 */
package com.mivono.journal.ui.statements

sealed interface CashFlowStatementDetailAction {
    data object OnBack : CashFlowStatementDetailAction
}
