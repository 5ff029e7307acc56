package com.mivono.journal.data.repository

import com.mivono.journal.model.DataException
import com.mivono.journal.model.IncomeStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * Statements are keyed by date plus period. get declares DataException.NoRows for a pair with no
 * stored statement. save updates a statement whose ID exists and otherwise creates one.
 */
interface IncomeStatementRepository {
    /**
     * Gets an income statement by date and period.
     *
     * @param date statement at date
     * @param period statement at period
     * @return income statement
     */
    @Throws(DataException.NoRows::class)
    suspend fun get(date: LocalDate, period: Period): IncomeStatement

    /**
     * Lists income statements with optional filtering.
     *
     * @param options list options
     * @return list of income statements
     */
    suspend fun list(options: IncomeStatementListOptions = IncomeStatementListOptions()): List<IncomeStatement>

    /**
     * Persists a calculated income statement and its items.
     *
     * Updates existing statement by ID or creates a new one.
     *
     * @param stmt income statement
     */
    suspend fun save(stmt: IncomeStatement)
}
