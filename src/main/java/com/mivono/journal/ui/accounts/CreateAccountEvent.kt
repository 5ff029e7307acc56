/*
 * Outcomes the screen reacts to: showing an `AppError`, or navigating back.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.AppError

sealed interface CreateAccountEvent {
    data class ShowError(val error: AppError) : CreateAccountEvent
    data object NavigateBack : CreateAccountEvent
}
