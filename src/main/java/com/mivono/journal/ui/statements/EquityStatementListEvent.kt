/*
 * Navigation events from the statement list: one statement's detail by id, or back.
 */
package com.mivono.journal.ui.statements

sealed interface EquityStatementListEvent {
    data class NavigateToDetail(val id: Long) : EquityStatementListEvent
    data object NavigateBack : EquityStatementListEvent
}
