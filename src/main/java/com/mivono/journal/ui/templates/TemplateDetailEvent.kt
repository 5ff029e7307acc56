/*
 * One-off results for the screen: go back, or show an AppError.
 */
package com.mivono.journal.ui.templates

import com.mivono.journal.model.AppError

sealed interface TemplateDetailEvent {
    data object NavigateBack : TemplateDetailEvent
    data class ShowError(val error: AppError) : TemplateDetailEvent
}
