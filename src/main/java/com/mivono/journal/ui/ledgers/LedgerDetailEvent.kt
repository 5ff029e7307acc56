package com.mivono.journal.ui.ledgers

/** A one-shot UI-only effect emitted by the ledger-detail screen. */
sealed interface LedgerDetailEvent {
    /** Pop this screen off the back stack. */
    data object NavigateBack : LedgerDetailEvent

    /** Open a journal entry's detail. */
    data class NavigateToEntryDetail(val entryItemId: Long) : LedgerDetailEvent
}
