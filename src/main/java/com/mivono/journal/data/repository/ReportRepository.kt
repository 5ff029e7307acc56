package com.mivono.journal.data.repository

import com.mivono.journal.model.Owner
import java.time.LocalDate

/**
 * A period ending the day before until is generated. A period ending on until or later is skipped.
 * Generation is scoped to the given owner.
 */
interface ReportRepository {
    /**
     * Generates financial reports for all periods up to the specified date.
     *
     * Only periods whose end date precedes [until] are generated. Periods whose
     * end date falls on or after [until] are skipped since they are still open.
     *
     * Existing reports with matching date and period are updated; otherwise new
     * reports are created. All financial data is recalculated from ledger
     * records for each period.
     *
     * @param until cutoff date for report generation
     */
    suspend fun generate(until: LocalDate, owner: Owner)
}
