/*
 * Stores and loads equity statements in a Room database, fetching the active database from
 * DatabaseManager on every access. Saving reduces each account balance to an id and a plain-string
 * amount and stores the list as JSON. Reading parses it back and resolves accounts through a map
 * of all accounts keyed by id. get throws NoRows when no row matches the date and period. list
 * builds a filtered, ordered and limited raw query and can skip loading accounts.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.entity.EquityStatementEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.CompactAccountBalance
import com.mivono.journal.model.DataException
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.Period
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class RoomEquityStatementRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : EquityStatementRepository {

    /**
     * Resolved on each access rather than cached, so calls reach whichever database is currently
     * active; throws IllegalStateException when none is open.
     */
    private val db get() = databaseManager.getAppDatabase() ?: error("No active owner database")
    private val statementDao get() = db.statementDao()
    private val accountDao get() = db.accountDao()

    override suspend fun get(date: LocalDate, period: Period): EquityStatement {
        val accountsDict = listAccountsAsDict()
        val entity = statementDao.getEquityStatement(date.toEpochMillis(), period.value)
            ?: throw DataException.NoRows("equity statement not found: period $period, date $date")
        return entityToEquityStatement(entity, accountsDict)
    }

    override suspend fun list(options: EquityStatementListOptions): List<EquityStatement> {
        val builder = StringBuilder("SELECT * FROM equity_statement")
        val conditions = mutableListOf<String>()
        options.period?.let { conditions.add("period = ${it.value}") }
        options.endDate?.let { conditions.add("date <= ${it.toEpochMillis()}") }
        if (conditions.isNotEmpty()) {
            // With both filters set the text becomes "SELECT * FROM equity_statement WHERE period
            // = p AND date <= m ORDER BY ...", with the values written straight into the SQL.
            builder.append(" WHERE ").append(conditions.joinToString(" AND "))
        }
        // Newest dates come first, and statements on the same date are ordered by period value, so
        // the LIMIT cut-off is predictable.
        builder.append(" ORDER BY date DESC, period ASC")
        builder.append(" LIMIT ${options.perPage}")
        val query = SimpleSQLiteQuery(builder.toString())
        val entities = statementDao.listEquityStatementsRaw(query)
        // Without includeAccounts the account table is never read, and hydrate=false gives each
        // statement an empty account list.
        val accountsDict = if (options.includeAccounts) listAccountsAsDict() else emptyMap()
        return entities.map { entityToEquityStatement(it, accountsDict, options.includeAccounts) }
    }

    override suspend fun save(stmt: EquityStatement) {
        // Empty statements are never written, so a later get for that date and period throws
        // NoRows unless a row already exists.
        if (stmt.isEmpty()) return
        val compactAccounts = stmt.accounts.map { ab ->
            CompactAccountBalance(ab.account.id, ab.balance.toPlainString())
        }
        val json = Json.encodeToString(ListSerializer(CompactAccountBalance.serializer()), compactAccounts)
        val entity = EquityStatementEntity(
            date = stmt.date.toEpochMillis(),
            period = stmt.period.value,
            accounts = json,
            equity = stmt.equity.toPlainString()
        )
        statementDao.insertEquityStatement(entity)
    }

    private fun entityToEquityStatement(entity: EquityStatementEntity, accounts: Map<Long, Account>, hydrate: Boolean = true): EquityStatement {
        // An unrecognised stored period value raises Unexpected rather than falling back to a
        // default.
        val period = Period.fromValue(entity.period)
            ?: throw DataException.Unexpected("Invalid period value: ${entity.period}")
        val accountBalances = if (hydrate) hydrateAccountBalances(entity.accounts, accounts) else emptyList()
        return EquityStatement(
            period = period,
            date = entity.date.toLocalDate(),
            accounts = accountBalances,
            equity = BigDecimal(entity.equity)
        )
    }

    private suspend fun listAccountsAsDict(): Map<Long, Account> {
        // Every account is loaded once per call and then shared across all rows, so a list call
        // reads the account table once however many rows it returns.
        return accountDao.listAll().associate { it.id to entityToAccount(it) }
    }
}
