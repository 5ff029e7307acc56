/*
 * Stores and reads dated balance sheets in the active owner's Room database, converting between
 * the model and an entity that keeps per-account balances as a JSON list of account ids with
 * plain-string amounts. Reads fetch rows and then attach full accounts, looked up by id in a map
 * of all accounts; list can skip that lookup. Every access goes through db, which throws when no
 * owner database is open, so one must be active before any call.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.entity.BalanceSheetEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.CompactAccountBalance
import com.mivono.journal.model.DataException
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class RoomBalanceSheetRepository @Inject constructor(
    private val databaseManager: DatabaseManager,
    private val ownerRepository: OwnerRepository,
) : BalanceSheetRepository {

    /**
     * The getter runs on every access, so later calls use whichever owner database is open at that
     * moment; with none open it throws IllegalStateException.
     */
    private val db get() = databaseManager.getAppDatabase() ?: error("No active owner database")
    private val dao get() = db.statementDao()
    private val accountDao get() = db.accountDao()

    override suspend fun get(date: LocalDate): BalanceSheet {
        val accounts = listAccountsAsDict()
        // A missing date throws DataException.NoRows rather than returning null, unlike prior.
        val entity = dao.getBalanceSheet(date.toEpochMillis())
            ?: throw DataException.NoRows("balance sheet not found: date $date")
        return entity.toBalanceSheet(accounts)
    }

    override suspend fun prior(date: LocalDate): BalanceSheet? {
        // The comparison is strict, so a sheet on the given date is excluded; DESC with LIMIT 1
        // picks the nearest earlier sheet.
        val sql = "SELECT * FROM balance_sheet WHERE date < ${date.toEpochMillis()} ORDER BY date DESC LIMIT 1"
        val results = dao.listBalanceSheetsRaw(SimpleSQLiteQuery(sql))
        if (results.isEmpty()) return null
        // Accounts are queried only after a row is found, so nothing extra is loaded when no
        // earlier sheet exists.
        val accounts = listAccountsAsDict()
        return results.first().toBalanceSheet(accounts)
    }

    override suspend fun lastBalanceSheetDate(): LocalDate? {
        val epochMillis = dao.lastBalanceSheetDate()
        return epochMillis?.toLocalDate()
    }

    override suspend fun list(options: BalanceSheetListOptions): List<BalanceSheet> {
        // A period keeps only the sheets dated on its last day, by the open owner's settings (the
        // rule generation uses), so the page is then counted after that filter.
        val owner = options.period?.let { databaseManager.currentOwnerId()?.let { ownerRepository.get(it) } }
        val sql = buildString {
            append("SELECT * FROM balance_sheet")
            val conditions = mutableListOf<String>()
            options.endDate?.let { conditions.add("date <= ${it.toEpochMillis()}") }
            if (conditions.isNotEmpty()) append(" WHERE ").append(conditions.joinToString(" AND "))
            append(" ORDER BY date DESC")
            // When an owner was resolved, the SQL limit is dropped so the period filter sees every
            // row; with perPage 10, ten daily rows might otherwise hold only one period end.
            if (owner == null) append(" LIMIT ${options.perPage}")
        }
        val results = dao.listBalanceSheetsRaw(SimpleSQLiteQuery(sql)).filter { sheet ->
            owner == null || sheet.date.toLocalDate().let { it == options.period?.end(it, owner) }
        }.take(options.perPage)
        // Load accounts for hydration only if needed (includeAccounts flag)
        val accountsDict = if (options.includeAccounts) listAccountsAsDict() else emptyMap()
        // When includeAccounts is false the map is empty and hydration is skipped, so each sheet
        // carries only its totals.
        return results.map { it.toBalanceSheet(accountsDict, options.includeAccounts) }
    }

    override suspend fun save(bs: BalanceSheet) {
        // An empty sheet inserts no row at all.
        if (bs.isEmpty()) return
        val compactAccounts = bs.accounts.map {
            // toPlainString writes no exponent form, so 1E+3 is stored as "1000".
            CompactAccountBalance(it.account.id, it.balance.toPlainString())
        }
        val entity = BalanceSheetEntity(
            date = bs.date.toEpochMillis(),
            accounts = Json.encodeToString(ListSerializer(CompactAccountBalance.serializer()), compactAccounts),
            asset = bs.asset.toPlainString(),
            liability = bs.liability.toPlainString(),
            equity = bs.equity.toPlainString(),
        )
        dao.insertBalanceSheet(entity)
    }

    /**
     * Converts BalanceSheetEntity to model BalanceSheet.
     * If includeAccounts is false, the accounts field is left empty.
     */
    private fun BalanceSheetEntity.toBalanceSheet(
        accountsDict: Map<Long, Account>,
        includeAccounts: Boolean = true,
    ): BalanceSheet {
        val enrichedAccounts = if (includeAccounts) {
            hydrateAccountBalances(accounts, accountsDict)
        } else {
            emptyList()
        }
        return BalanceSheet(
            date = date.toLocalDate(),
            accounts = enrichedAccounts,
            asset = BigDecimal(asset),
            liability = BigDecimal(liability),
            equity = BigDecimal(equity),
        )
    }

    /**
     * Keyed by account id so hydration can match each compact entry; every account is loaded on
     * each call.
     */
    private suspend fun listAccountsAsDict(): Map<Long, Account> =
        accountDao.listAll().associate { it.id to entityToAccount(it) }
}
