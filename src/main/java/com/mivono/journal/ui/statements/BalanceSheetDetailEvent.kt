/*
 * One-shot events from the balance sheet detail screen; the only one navigates back.
 */
package com.mivono.journal.ui.statements

sealed interface BalanceSheetDetailEvent {
    data object NavigateBack : BalanceSheetDetailEvent
}
