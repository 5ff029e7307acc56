/*
 * One-off events for the income statement detail screen: navigating back.
 */
package com.mivono.journal.ui.statements

sealed interface IncomeStatementDetailEvent {
    data object NavigateBack : IncomeStatementDetailEvent
}
