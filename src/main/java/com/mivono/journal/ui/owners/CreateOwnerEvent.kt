/*
 * One-off outcomes of owner creation: success, going back, or an error to show.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError

sealed interface CreateOwnerEvent {
    data object Success : CreateOwnerEvent
    data object NavigateBack : CreateOwnerEvent
    data class ShowError(val error: AppError) : CreateOwnerEvent
}
