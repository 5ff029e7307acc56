/*
 * Distinguishes a single-date snapshot export from one spanning a start and end date.
 */
package com.mivono.journal.data.service

import java.time.LocalDate

sealed class ExportType {
    data class Snapshot(val date: LocalDate) : ExportType()
    data class Periodic(val startDate: LocalDate, val endDate: LocalDate) : ExportType()

    val isSnapshot: Boolean
        get() = this is Snapshot
}
