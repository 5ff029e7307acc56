/*
 * Saves balance sheets and reads them back by date, by latest date, as the sheet before a date, or
 * as a list filtered by BalanceSheetListOptions.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.DataException
import java.time.LocalDate

interface BalanceSheetRepository {
    suspend fun save(bs: BalanceSheet)

    @Throws(DataException.NoRows::class)
    suspend fun get(date: LocalDate): BalanceSheet?

    suspend fun lastBalanceSheetDate(): LocalDate?

    suspend fun prior(date: LocalDate): BalanceSheet?

    suspend fun list(options: BalanceSheetListOptions = BalanceSheetListOptions()): List<BalanceSheet>
}
