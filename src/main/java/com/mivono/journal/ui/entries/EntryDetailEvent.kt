/*
 * Sealed set of one-time actions for the entry detail screen to carry out: navigation, or an error
 * to show.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.AppError

sealed interface EntryDetailEvent {
    data object NavigateBack : EntryDetailEvent
    /**
     * Either id may be left null.
     */
    data class NavigateToCreateEntry(
        val copyFromEntryId: Long? = null,
        val reverseEntryId: Long? = null,
    ) : EntryDetailEvent
    data class NavigateToTemplate(val id: Long) : EntryDetailEvent
    data class ShowError(val error: AppError) : EntryDetailEvent
}
