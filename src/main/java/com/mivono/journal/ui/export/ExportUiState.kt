/*
 * Immutable state for the export screen: owners and the chosen one, export type with snapshot or
 * range dates, sort order, preview tree, an in-progress flag and any error.
 */
package com.mivono.journal.ui.export

import com.mivono.journal.data.service.ExportType
import com.mivono.journal.data.service.PreviewNode
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Owner
import java.time.LocalDate

/**
 * Each date default calls LocalDate.now() when an instance is built without that argument, so
 * fresh state starts on the current day, while copy() keeps the existing values.
 */
data class ExportUiState(
    val owners: List<Owner> = emptyList(),
    val selectedOwner: Owner? = null,
    val exportType: ExportType = ExportType.Snapshot(LocalDate.now()),
    val snapshotDate: LocalDate = LocalDate.now(),
    val startDate: LocalDate = LocalDate.now(),
    val endDate: LocalDate = LocalDate.now(),
    val descending: Boolean = true,
    val preview: PreviewNode? = null,
    val isExporting: Boolean = false,
    val error: AppError? = null,
)
