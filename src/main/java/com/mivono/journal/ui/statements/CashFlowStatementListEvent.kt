/*
 * Navigation requests from the statement list: open one statement's detail by its id, or leave.
 */
package com.mivono.journal.ui.statements

sealed interface CashFlowStatementListEvent {
    data class NavigateToDetail(val id: Long) : CashFlowStatementListEvent
    data object NavigateBack : CashFlowStatementListEvent
}
