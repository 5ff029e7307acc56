/*
 * Immutable snapshot of the template detail screen; isLoading defaults to true, so a fresh state
 * renders as loading.
 */
package com.mivono.journal.ui.templates

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.Template

data class TemplateDetailUiState(
    val template: Template? = null,
    val reminder: Reminder? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val showDeleteConfirmation: Boolean = false
)
