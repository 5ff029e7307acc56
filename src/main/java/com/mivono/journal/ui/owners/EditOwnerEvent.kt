/*
 * Defines one-off outcomes of an owner edit; only ShowError carries data.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError

sealed interface EditOwnerEvent {
    data object Success : EditOwnerEvent
    data object NavigateBack : EditOwnerEvent
    data class ShowError(val error: AppError) : EditOwnerEvent
}
