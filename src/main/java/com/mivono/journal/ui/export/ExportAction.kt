/*
 * Defines the closed set of inputs the export screen can receive, each a typed message carrying
 * only the single value that changed.
 */
package com.mivono.journal.ui.export

import android.net.Uri
import com.mivono.journal.model.Owner
import java.time.LocalDate

sealed interface ExportAction {
  data class OnOwnerSelect(val owner: Owner?) : ExportAction
  data class OnExportTypeChange(val isSnapshot: Boolean) : ExportAction
  data class OnStartDateChange(val date: LocalDate) : ExportAction
  data class OnEndDateChange(val date: LocalDate) : ExportAction
  data class OnSnapshotDateChange(val date: LocalDate) : ExportAction
  data class OnDescendingChange(val descending: Boolean) : ExportAction

  data class OnFolderSelected(val uri: Uri) : ExportAction

  /**
   * Carries no data, so an export has to use the values collected from earlier actions.
   */
  data object OnExport : ExportAction
}
