/*
 * Render state for the template list; the default is loading, with an empty list and query and no
 * error.
 */
package com.mivono.journal.ui.templates

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Template

data class TemplateListUiState(
    val templates: List<Template> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val error: AppError? = null
)
