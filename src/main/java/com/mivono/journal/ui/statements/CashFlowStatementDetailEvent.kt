/*
 * One-off events for the cash flow statement detail screen; only back navigation.
 */
package com.mivono.journal.ui.statements

sealed interface CashFlowStatementDetailEvent {
    data object NavigateBack : CashFlowStatementDetailEvent
}
