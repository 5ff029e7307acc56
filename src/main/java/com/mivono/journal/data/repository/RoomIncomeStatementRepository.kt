/*
 * Stores income statements in the active Room database and turns rows into IncomeStatement models
 * and back. Both read paths can first load every account into a map keyed by id, which
 * entityToIncomeStatement uses to fill each row's stored account balances. Saving writes the
 * balances as a JSON list of account ids with plain-string amounts. Every DAO call goes through
 * the db getter, so an open database is needed.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.entity.IncomeStatementEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.CompactAccountBalance
import com.mivono.journal.model.DataException
import com.mivono.journal.model.IncomeStatement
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
class RoomIncomeStatementRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : IncomeStatementRepository {

    /**
     * The database is looked up again on each access; when the manager returns null, checkNotNull
     * throws IllegalStateException with this message.
     */
    private val db: AppDatabase
        get() = checkNotNull(databaseManager.getAppDatabase()) { "No active owner database" }

    private val statementDao: StatementDao get() = db.statementDao()
    private val accountDao: AccountDao get() = db.accountDao()

    override suspend fun get(date: LocalDate, period: Period): IncomeStatement {
        val accountsDict = listAccountsAsDict()
        // The lookup key is the date as epoch millis plus the period's value; when no row matches,
        // a NoRows error is thrown instead of returning null.
        val entity = statementDao.getIncomeStatement(date.toEpochMillis(), period.value)
            ?: throw DataException.NoRows("income statement not found: period $period, date $date")

        return entityToIncomeStatement(entity, accountsDict)
    }

    /**
     * With both filters set, this builds e.g. "SELECT * FROM income_statement WHERE period = p AND
     * date <= d ORDER BY date DESC, period ASC LIMIT n", returning newest dates first and at most
     * perPage rows.
     */
    override suspend fun list(options: IncomeStatementListOptions): List<IncomeStatement> {
        var sql = "SELECT * FROM income_statement"
        val conditions = mutableListOf<String>()

        if (options.period != null) {
            conditions.add("period = ${options.period.value}")
        }
        if (options.endDate != null) {
            conditions.add("date <= ${options.endDate.toEpochMillis()}")
        }

        if (conditions.isNotEmpty()) {
            sql += " WHERE " + conditions.joinToString(" AND ")
        }

        sql += " ORDER BY date DESC, period ASC LIMIT ${options.perPage}"

        val query = SimpleSQLiteQuery(sql)
        val results = statementDao.listIncomeStatementsRaw(query)

        // When accounts are not wanted, the account query is skipped and each statement gets an
        // empty accounts list.
        val accountsDict = if (options.includeAccounts) {
            listAccountsAsDict()
        } else {
            emptyMap()
        }

        return results.map { entity ->
            entityToIncomeStatement(entity, accountsDict, options.includeAccounts)
        }
    }

    override suspend fun save(stmt: IncomeStatement) {
        // Empty statements are never inserted.
        if (stmt.isEmpty) return

        // toPlainString avoids exponent notation, so a balance of 1E+3 is stored as "1000".
        val accounts = stmt.accounts.map { ab ->
            CompactAccountBalance(
                accountId = ab.account.id,
                balance = ab.balance.toPlainString()
            )
        }

        val entity = IncomeStatementEntity(
            date = stmt.date.toEpochMillis(),
            period = stmt.period.value,
            accounts = Json.encodeToString(accounts),
            netIncome = stmt.netIncome.toPlainString()
        )

        statementDao.insertIncomeStatement(entity)
    }

    private fun entityToIncomeStatement(
        entity: IncomeStatementEntity,
        accountsDict: Map<Long, Account>,
        hydrateAccounts: Boolean = true
    ): IncomeStatement {
        // An unknown stored period value fails the read rather than yielding a default.
        val period = Period.fromValue(entity.period)
            ?: throw DataException.Unexpected("Invalid period value: ${entity.period}")

        val accountBalances = if (hydrateAccounts) {
            hydrateAccountBalances(entity.accounts, accountsDict)
        } else {
            emptyList()
        }

        return IncomeStatement(
            period = period,
            date = entity.date.toLocalDate(),
            accounts = accountBalances,
            netIncome = BigDecimal(entity.netIncome)
        )
    }

    private suspend fun listAccountsAsDict(): Map<Long, Account> {
        val accountEntities = accountDao.listAll()
        // If two accounts share an id, the later one stays in the map.
        return accountEntities.associate { it.id to entityToAccount(it) }
    }
}
