/*
 * One-shot navigation requests from the balance sheet list; detail targets carry a numeric id.
 */
package com.mivono.journal.ui.statements

sealed interface BalanceSheetListEvent {
    data object NavigateBack : BalanceSheetListEvent
    data class NavigateToDetail(val id: Long) : BalanceSheetListEvent
}
