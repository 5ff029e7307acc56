/*
 * One-off outcomes reported back to the create-entry screen; EntryCreated carries the date of the
 * created entry.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.AppError

import java.time.LocalDate

sealed interface CreateEntryEvent {
    data class ShowError(val error: AppError) : CreateEntryEvent

    data class EntryCreated(val date: LocalDate) : CreateEntryEvent

    data object Success : CreateEntryEvent

    data object NavigateBack : CreateEntryEvent
}
