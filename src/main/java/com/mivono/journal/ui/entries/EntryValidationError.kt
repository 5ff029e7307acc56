/*
 * Enumerates three entry validation outcomes: empty, unbalanced and missing account.
 */
package com.mivono.journal.ui.entries

enum class EntryValidationError {
    EMPTY,
    UNBALANCED,
    MISSING_ACCOUNT
}
