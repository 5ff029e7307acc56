/*
 * Defines one-off signals from the ledger list, whose only case opens the detail view.
 */
package com.mivono.journal.ui.ledgers

sealed interface LedgerListEvent {
    /**
     * Period and date travel as strings, so the receiver has to parse them back.
     */
    data class NavigateToDetail(val accountId: Long, val period: String, val date: String) : LedgerListEvent
}
