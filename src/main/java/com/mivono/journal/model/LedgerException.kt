/*
 * A closed set of ledger errors for missing opening or ending balances.
 */
package com.mivono.journal.model

sealed class LedgerException(message: String) : AppException(message) {
    class NoOpeningBalance : LedgerException("No opening balance.")
    class NoEndingBalance : LedgerException("No ending balance.")
}
