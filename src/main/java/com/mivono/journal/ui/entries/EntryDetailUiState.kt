/*
 * Immutable snapshot of the entry detail screen; its defaults describe the first load, with no
 * entry yet and loading under way.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Entry

data class EntryDetailUiState(
    val entry: Entry? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val currency: String? = null,
    val isCreatingTemplate: Boolean = false,
    val showTemplateCreatedDialog: Boolean = false,
    val createdTemplateId: Long? = null,
)
