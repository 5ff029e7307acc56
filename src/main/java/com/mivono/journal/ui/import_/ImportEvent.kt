/*
 * Closed set of one-off import events: pick a folder, go back, report an AppError, or confirm
 * completion for an owner.
 */
package com.mivono.journal.ui.import_

import com.mivono.journal.model.AppError

sealed interface ImportEvent {
    data object PickFolder : ImportEvent
    data object NavigateBack : ImportEvent
    data class ShowError(val error: AppError) : ImportEvent
    data class ShowImportComplete(val ownerName: String) : ImportEvent
}
