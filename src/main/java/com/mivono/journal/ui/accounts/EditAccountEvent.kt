/*
 * One-off results for the edit-account screen: going back, or showing an error.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.AppError

sealed interface EditAccountEvent {
    data object NavigateBack : EditAccountEvent
    data class ShowError(val error: AppError) : EditAccountEvent
}
