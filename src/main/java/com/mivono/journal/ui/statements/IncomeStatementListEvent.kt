/*
 * One-off navigation requests from the list screen, kept apart from its state.
 */
package com.mivono.journal.ui.statements

sealed interface IncomeStatementListEvent {
    data object NavigateBack : IncomeStatementListEvent
    data class NavigateToDetail(val id: Long) : IncomeStatementListEvent
}
