package com.mivono.journal.ui.ledgers

/** The ledger-detail screen's actions. */
sealed interface LedgerDetailAction {
    /** An entry row was clicked. */
    data class OnItemClick(val entryItemId: Long?) : LedgerDetailAction

    /** The user pressed the back navigation button. */
    data object OnBack : LedgerDetailAction
}
