/*
 * Immutable import screen state: chosen folder and its summary, progress and name-conflict flags,
 * proposed owner name, and any error; defaults mean nothing chosen.
 */
package com.mivono.journal.ui.import_

import android.net.Uri

import com.mivono.journal.data.service.ImportSummary
import com.mivono.journal.model.AppError

data class ImportUiState(
    val folderName: String = "",
    val folderUri: Uri? = null,
    val summary: ImportSummary? = null,
    val isImporting: Boolean = false,
    val showNameConflict: Boolean = false,
    val newOwnerName: String = "",
    val error: AppError? = null
)
