/*
 * One-off signals for the UI: go back, report success or an error, or ask the user to pick a
 * folder.
 */
package com.mivono.journal.ui.export

import android.net.Uri
import com.mivono.journal.model.AppError

sealed interface ExportEvent {
  data object NavigateBack : ExportEvent
  data class ShowExportComplete(val message: String) : ExportEvent
  data class ShowError(val error: AppError) : ExportEvent
  data class PickFolder(val lastUri: Uri?) : ExportEvent
}
