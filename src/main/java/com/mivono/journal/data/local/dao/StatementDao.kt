/*
 * Saves and loads financial statements, with one table for each kind: trial balance, balance
 * sheet, income, cash flow and equity. Single rows are found by statement_date and also by
 * display_period_type, except balance sheets, which are looked up by date alone.
 * lastBalanceSheetDate gives null when balance_sheet is empty, because MAX over no rows is NULL.
 * The listings take SQL that the caller builds.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.mivono.journal.data.local.entity.BalanceSheetEntity
import com.mivono.journal.data.local.entity.CashFlowStatementEntity
import com.mivono.journal.data.local.entity.EquityStatementEntity
import com.mivono.journal.data.local.entity.IncomeStatementEntity
import com.mivono.journal.data.local.entity.TrialBalanceEntity

@Dao
interface StatementDao {
    @Insert
    suspend fun insertTrialBalance(tb: TrialBalanceEntity)

    @Insert
    suspend fun insertBalanceSheet(bs: BalanceSheetEntity)

    @Insert
    suspend fun insertIncomeStatement(stmt: IncomeStatementEntity)

    @Insert
    suspend fun insertCashFlowStatement(stmt: CashFlowStatementEntity)

    @Insert
    suspend fun insertEquityStatement(stmt: EquityStatementEntity)

    /**
     * Sorting by newest date with LIMIT 1 gives the latest trial balance for the period, or null
     * if that period has none.
     */
    @Query("SELECT * FROM trial_balance WHERE display_period_type = :period ORDER BY statement_date DESC LIMIT 1")
    suspend fun latestTrialBalance(period: Int): TrialBalanceEntity?

    @Query("SELECT * FROM trial_balance WHERE statement_date = :date AND display_period_type = :period LIMIT 1")
    suspend fun getTrialBalance(date: Long, period: Int): TrialBalanceEntity?

    @Query("SELECT * FROM balance_sheet WHERE statement_date = :date LIMIT 1")
    suspend fun getBalanceSheet(date: Long): BalanceSheetEntity?

    @Query("SELECT MAX(statement_date) FROM balance_sheet")
    suspend fun lastBalanceSheetDate(): Long?

    @Query("SELECT * FROM income_statement WHERE statement_date = :date AND display_period_type = :period LIMIT 1")
    suspend fun getIncomeStatement(date: Long, period: Int): IncomeStatementEntity?

    @Query("SELECT * FROM cash_flow_statement WHERE statement_date = :date AND display_period_type = :period LIMIT 1")
    suspend fun getCashFlowStatement(date: Long, period: Int): CashFlowStatementEntity?

    @Query("SELECT * FROM equity_statement WHERE statement_date = :date AND display_period_type = :period LIMIT 1")
    suspend fun getEquityStatement(date: Long, period: Int): EquityStatementEntity?

    // The caller builds the full SQL for these listings.
    @RawQuery
    suspend fun listTrialBalancesRaw(query: SupportSQLiteQuery): List<TrialBalanceEntity>

    /**
     * Room cannot check raw SQL at build time, so a bad query fails only when it runs. Result rows
     * are mapped onto the entity by column name.
     */
    @RawQuery
    suspend fun listBalanceSheetsRaw(query: SupportSQLiteQuery): List<BalanceSheetEntity>

    @RawQuery
    suspend fun listIncomeStatementsRaw(query: SupportSQLiteQuery): List<IncomeStatementEntity>

    @RawQuery
    suspend fun listCashFlowStatementsRaw(query: SupportSQLiteQuery): List<CashFlowStatementEntity>

    @RawQuery
    suspend fun listEquityStatementsRaw(query: SupportSQLiteQuery): List<EquityStatementEntity>
}
