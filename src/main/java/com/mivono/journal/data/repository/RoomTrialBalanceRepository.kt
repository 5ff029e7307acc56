/*
 * Stores and reads trial balances in the currently open Room database. On save, each account
 * balance is reduced to a JSON list of account id and plain-text balance. On read, rows are
 * rebuilt into TrialBalance objects, and the ids are resolved against a map of all accounts loaded
 * fresh for that call. The database and DAOs are looked up again on every access, so each call
 * works on whatever database DatabaseManager holds at that moment.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.entity.TrialBalanceEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.CompactAccountBalance
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Period
import com.mivono.journal.model.TrialBalance
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class RoomTrialBalanceRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : TrialBalanceRepository {

    /**
     * A getter rather than a stored value, so there is no caching: if no database is open, error
     * throws IllegalStateException at the first DAO use.
     */
    private val db get() = databaseManager.getAppDatabase() ?: error("No active owner database")
    private val statementDao: StatementDao get() = db.statementDao()
    private val accountDao: AccountDao get() = db.accountDao()

    /**
     * Matches on the exact stored epoch-millis date and the period value; a missing row becomes
     * DataException.NoRows rather than null.
     */
    override suspend fun get(date: LocalDate, period: Period): TrialBalance {
        val accounts = listAccountsAsDict()
        return statementDao.getTrialBalance(date.toEpochMillis(), period.value)
            ?.let { entityToTrialBalance(it, accounts) }
            ?: throw DataException.NoRows("trial balance not found: period $period, date $date")
    }

    /**
     * Loads accounts before the query, so the account table is read even when no row exists and
     * NoRows is thrown.
     */
    override suspend fun latest(period: Period): TrialBalance {
        val accounts = listAccountsAsDict()
        return statementDao.latestTrialBalance(period.value)
            ?.let { entityToTrialBalance(it, accounts) }
            ?: throw DataException.NoRows("no trial balance found: period $period")
    }

    /**
     * For example, a period and no endDate yield "SELECT * FROM trial_balance WHERE period =
     * <value> ORDER BY date DESC, period ASC LIMIT 700".
     */
    override suspend fun list(options: TrialBalanceListOptions): List<TrialBalance> {
        // Only numeric values from the options are inlined into the query.
        val sql = buildString {
            append("SELECT * FROM trial_balance")
            val conditions = mutableListOf<String>()
            options.period?.let { conditions.add("period = ${it.value}") }
            options.endDate?.let { conditions.add("date <= ${it.toEpochMillis()}") }
            // WHERE is written only when at least one filter is set; with none, rows of every
            // period and date are returned, up to the limit.
            if (conditions.isNotEmpty()) {
                append(" WHERE "); append(conditions.joinToString(" AND "))
            }
            append(" ORDER BY date DESC, period ASC LIMIT ${options.perPage}")
        }

        val rows = statementDao.listTrialBalancesRaw(SimpleSQLiteQuery(sql))
        // Without includeAccounts, the account table is never read and each result keeps its sum
        // but has an empty account list.
        val accounts = if (options.includeAccounts) listAccountsAsDict() else emptyMap()
        return rows.map { entityToTrialBalance(it, accounts, options.includeAccounts) }
    }

    override suspend fun save(tb: TrialBalance) {
        // Runs before anything is written, so if validation throws, no row is inserted.
        tb.validate()
        val compactAccounts = tb.accounts.map {
            // toPlainString writes balances without exponent notation, for example 1E+3 is written
            // as 1000.
            CompactAccountBalance(it.account.id, it.balance.toPlainString())
        }
        statementDao.insertTrialBalance(
            TrialBalanceEntity(
                date = tb.date.toEpochMillis(),
                period = tb.period.value,
                accounts = Json.encodeToString(ListSerializer(CompactAccountBalance.serializer()), compactAccounts),
                sum = tb.sum.toPlainString()
            )
        )
    }

    /**
     * With hydrate set to false, the accounts JSON is not decoded at all. An unknown period value
     * raises DataException.Unexpected, and sum is parsed back from its stored text.
     */
    private fun entityToTrialBalance(
        entity: TrialBalanceEntity,
        accounts: Map<Long, Account>,
        hydrate: Boolean = true
    ): TrialBalance = TrialBalance(
        period = Period.fromValue(entity.period)
            ?: throw DataException.Unexpected("Invalid period value: ${entity.period}"),
        date = entity.date.toLocalDate(),
        accounts = if (hydrate) hydrateAccountBalances(entity.accounts, accounts) else emptyList(),
        sum = BigDecimal(entity.sum)
    )

    /**
     * Keyed by account id for hydrateAccountBalances; if ids repeat, associate keeps the last one.
     */
    private suspend fun listAccountsAsDict(): Map<Long, Account> =
        accountDao.listAll().associate { it.id to entityToAccount(it) }
}
