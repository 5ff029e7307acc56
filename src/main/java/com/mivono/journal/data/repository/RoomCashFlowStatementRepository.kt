/*
 * Stores and reads cash flow statements through Room, keyed by a period value and a date held as
 * epoch millis. Saving flattens account lines into a JSON list of account ids with inflow and
 * outflow as plain decimal strings, plus the net inflow as a string. Reading maps rows back into
 * statements, pairing stored account ids with a map of all accounts loaded once per call. Listing
 * builds a raw query from optional filters.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.entity.CashFlowStatementEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.CompactCashFlowItem
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Period
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class RoomCashFlowStatementRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : CashFlowStatementRepository {

    /**
     * Computed on every access rather than cached, so DAOs always come from whatever database the
     * manager currently holds; checkNotNull throws IllegalStateException when it holds none.
     */
    private val db: AppDatabase
        get() = checkNotNull(databaseManager.getAppDatabase()) { "No active owner database" }
    private val statementDao: StatementDao get() = db.statementDao()
    private val accountDao: AccountDao get() = db.accountDao()

    override suspend fun get(date: LocalDate, period: Period): CashFlowStatement {
        val accounts = listAccountsAsDict()
        // A missing row becomes DataException.NoRows rather than a null result.
        return statementDao.getCashFlowStatement(date.toEpochMillis(), period.value)
            ?.let { entity -> entity.toCashFlowStatement(accounts) }
            ?: throw DataException.NoRows("cash flow statement not found: period $period, date $date")
    }

    override suspend fun list(options: CashFlowStatementListOptions): List<CashFlowStatement> {
        val sql = StringBuilder("SELECT * FROM cash_flow_statement")
        val conditions = mutableListOf<String>()
        options.period?.let { conditions.add("period = ${it.value}") }
        options.endDate?.let { conditions.add("date <= ${it.toEpochMillis()}") }
        // WHERE is added only when a filter is set; with both set the clause reads "period = ...
        // AND date <= ...".
        if (conditions.isNotEmpty()) sql.append(" WHERE ").append(conditions.joinToString(" AND "))
        // Newest dates come first, ties go to the lower period value, and at most perPage rows are
        // returned.
        sql.append(" ORDER BY date DESC, period ASC LIMIT ${options.perPage}")

        val entities = statementDao.listCashFlowStatementsRaw(SimpleSQLiteQuery(sql.toString()))
        // When accounts are not requested, the account query is skipped and every statement gets
        // an empty item list.
        val accounts = if (options.includeAccounts) listAccountsAsDict() else emptyMap()
        return entities.map { it.toCashFlowStatement(accounts, hydrate = options.includeAccounts) }
    }

    override suspend fun save(stmt: CashFlowStatement) {
        // Returns without writing anything when isEmpty() is true.
        if (stmt.isEmpty()) return

        // toPlainString avoids exponent notation, so a value like 1E+3 is stored as "1000".
        val items = stmt.accounts.map { item ->
            CompactCashFlowItem(
                accountId = item.account.id,
                inflow = item.inflow.toPlainString(),
                outflow = item.outflow.toPlainString()
            )
        }
        val accountsJson = Json.encodeToString(items)

        statementDao.insertCashFlowStatement(
            CashFlowStatementEntity(
                date = stmt.date.toEpochMillis(),
                period = stmt.period.value,
                accounts = accountsJson,
                netInflow = stmt.netInflow.toPlainString()
            )
        )
    }

    // ── Helpers ──

    private fun CashFlowStatementEntity.toCashFlowStatement(
        accounts: Map<Long, Account>,
        hydrate: Boolean = true
    ): CashFlowStatement {
        // An unknown stored period value fails the whole conversion with DataException.Unexpected.
        val period = Period.fromValue(this.period)
            ?: throw DataException.Unexpected("Invalid period value: ${this.period}")

        val items = if (hydrate) hydrateCashFlowItems(this.accounts, accounts) else emptyList()

        // netInflow is parsed back from the plain string that save wrote.
        return CashFlowStatement(period, date.toLocalDate(), items, BigDecimal(netInflow))
    }

    private suspend fun listAccountsAsDict(): Map<Long, Account> {
        return accountDao.listAll().associate { it.id to entityToAccount(it) }
    }
}
