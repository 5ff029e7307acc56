package com.mivono.journal.data.repository

import com.mivono.journal.model.DataException
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * Statements are keyed by date plus period. get declares DataException.NoRows for a pair with no
 * stored statement. save updates a statement whose ID exists and otherwise creates one.
 */
interface EquityStatementRepository {
    /**
     * Gets an equity statement by date and period.
     *
     * @param date statement at date
     * @param period statement at period
     * @return equity statement
     */
    @Throws(DataException.NoRows::class)
    suspend fun get(date: LocalDate, period: Period): EquityStatement

    /**
     * Lists equity statements with optional filtering.
     *
     * @param options list options
     * @return list of equity statements
     */
    suspend fun list(options: EquityStatementListOptions = EquityStatementListOptions()): List<EquityStatement>

    /**
     * Persists a calculated equity statement and its items.
     *
     * Updates existing statement by ID or creates a new one.
     *
     * @param stmt equity statement
     */
    suspend fun save(stmt: EquityStatement)
}
