/*
 * Saves cash flow statements and reads one back by date and period, or lists them filtered by
 * CashFlowStatementListOptions, with defaults when none are given.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Period
import java.time.LocalDate

interface CashFlowStatementRepository {
    suspend fun save(stmt: CashFlowStatement)

    @Throws(DataException.NoRows::class)
    suspend fun get(date: LocalDate, period: Period): CashFlowStatement?

    suspend fun list(options: CashFlowStatementListOptions = CashFlowStatementListOptions()): List<CashFlowStatement>
}
