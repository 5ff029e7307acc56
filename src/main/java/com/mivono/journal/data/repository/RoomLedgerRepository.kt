/*
 * Keeps per-account ledgers, which are balance snapshots for one account, period and period-start
 * date, in the active owner's Room database. Balances are filled lazily. A permanent account's
 * opening balance comes from the previous ledger's ending balance, or zero if there is none, and a
 * temporary account's opening balance is zero. The ending balance comes from loading the items of
 * the daily ledgers inside the period and calling Ledger.calculate. close builds closing entries
 * that move revenue, expense and temporary equity balances into net income and capital, passes
 * them to a caller-supplied function, then writes the ledger balances back. Dynamic queries use
 * SimpleSQLiteQuery with bound arguments.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.LedgerDao
import com.mivono.journal.data.local.entity.LedgerEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.CAPITAL_ID
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.LedgerException
import com.mivono.journal.model.LedgerItem
import com.mivono.journal.model.LedgerListOptions
import com.mivono.journal.model.NET_INCOME_ID
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoomLedgerRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : LedgerRepository {

    /**
     * The getter runs on every access, so each DAO call uses whichever owner database is open at
     * that moment, and it throws when none is open.
     */
    private val db: AppDatabase get() = databaseManager.getAppDatabase()
        ?: throw IllegalStateException("No active owner database")
    private val ledgerDao: LedgerDao get() = db.ledgerDao()
    private val accountDao: AccountDao get() = db.accountDao()

    /**
     * Resolves the account by id and delegates to the Account overload, leaving the other flags at
     * their defaults.
     */
    override suspend fun get(
        accountId: Long, period: Period, date: LocalDate,
        shouldCalculateBalance: Boolean, owner: Owner
    ): Ledger {
        val account = accountDao.get(accountId)?.let { entityToAccount(it) }
            ?: throw NotFoundException("Account $accountId not found")
        return get(account, period, date, shouldCalculateBalance, owner = owner)
    }

    /**
     * Reads the stored row for the period start, or starts an empty ledger when there is none. It
     * then fills in only the balances that are missing or forced. Any items it loads are cleared
     * before returning.
     */
    override suspend fun get(
        account: Account, period: Period, date: LocalDate,
        shouldCalculateBalance: Boolean,
        shouldCalculateEndingBalance: Boolean,
        forceRecalculateOpeningBalance: Boolean,
        owner: Owner
    ): Ledger {
        var ledger: Ledger
        val weekStart = owner.startOfWeek
        val bsDate = owner.balanceSheetDate
        // Normalising to the period start lets any date inside the period find the same stored
        // row.
        val date_ = period.start(date, weekStart, bsDate)

        val ledgerEntity = ledgerDao.get(account.id, period.value, date_.toEpochMillis())

        if (ledgerEntity != null) {
            ledger = ledgerEntity.toModel(account, period)
        } else {
            ledger = Ledger(account = account, period = period, date = date_)
        }

        // Without balance calculation, the stored row, or an id-less empty ledger, is returned
        // exactly as read.
        if (!shouldCalculateBalance) return ledger

        // The force flag makes a stored opening balance count as empty, so it is recomputed.
        val openingBalanceEmpty = ledger.openingBalance == null || forceRecalculateOpeningBalance

        if (account.permanent && openingBalanceEmpty) {
            // prior may itself recurse further back, so a chain of ledgers without stored openings
            // is walked until one has a value or none remain.
            val prevLedger = prior(account.id, period, date_, owner)
            ledger.openingBalance = prevLedger?.endingBalance ?: BigDecimal.ZERO
        } else if (account.temporary && openingBalanceEmpty) {
            ledger.openingBalance = BigDecimal.ZERO
        }

        // The same force flag also discards a stored ending balance.
        val endingBalanceEmpty = ledger.endingBalance == null || forceRecalculateOpeningBalance
        if (!endingBalanceEmpty || !shouldCalculateEndingBalance) {
            return ledger
        }

        // Closing items are included so that the ending balance reflects closing entries. The
        // items are cleared afterwards, so callers get balances only.
        ledger.items = getItems(account, period, date_, includingClosing = true, owner = owner)
        ledger.calculate()
        ledger.items = emptyList()

        return ledger
    }

    /**
     * Fetches stored ledgers for many accounts in one query, without computing any balances.
     * Accounts with no row for that period and date are simply absent from the map.
     */
    override suspend fun batchGet(
        accounts: Map<Long, Account>, period: Period, date: LocalDate, owner: Owner
    ): Map<Long, Ledger> {
        if (accounts.isEmpty()) return emptyMap()
        val weekStart = owner.startOfWeek
        val bsDate = owner.balanceSheetDate
        val date_ = period.start(date, weekStart, bsDate)

        val accountIds = accounts.keys.toList()
        // One placeholder per id, so three accounts give "?,?,?". The args list matches this
        // order: the ids first, then period, then date.
        val placeholders = accountIds.joinToString(",") { "?" }
        val args = mutableListOf<Any?>().apply {
            addAll(accountIds)
            add(period.value)
            add(date_.toEpochMillis())
        }
        val query = SimpleSQLiteQuery(
            """
            SELECT id, account_id, period, date, opening_balance, ending_balance, balance_before_closing
            FROM ledger
            WHERE account_id IN ($placeholders) AND period = ? AND date = ?
        """.trimIndent(),
            args.toTypedArray()
        )

        // Keyed by account id. If two rows share an account, associate keeps the later one.
        return ledgerDao.listRaw(query).associate { entity ->
            val acct = accounts[entity.accountId]
                ?: throw NotFoundException("Account ${entity.accountId} not found")
            val period = Period.fromValue(entity.period)
                ?: throw DataException.Unexpected("Invalid period value: ${entity.period}")
            entity.accountId to entity.toModel(acct, period)
        }
    }

    /**
     * Computes full opening and ending balances for each direct child, with one get call, and its
     * queries, per child.
     */
    override suspend fun getChildren(
        allAccounts: Map<Long, Account>, account: Account, period: Period,
        date: LocalDate, owner: Owner
    ): List<Ledger> {
        return account.children(allAccounts).map { child ->
            get(child, period, date, shouldCalculateBalance = true,
                shouldCalculateEndingBalance = true, owner = owner)
        }
    }

    /**
     * Loads the row that ledgerDao.prior returns for the normalised date. It returns null when
     * there is none and otherwise completes its missing balances the same way get does.
     */
    override suspend fun prior(accountId: Long, period: Period, date: LocalDate, owner: Owner): Ledger? {
        val weekStart = owner.startOfWeek
        val bsDate = owner.balanceSheetDate
        val date_ = period.start(date, weekStart, bsDate)

        val account = accountDao.get(accountId)?.let { entityToAccount(it) }
            ?: throw NotFoundException("Account $accountId not found")

        val ledgerEntity = ledgerDao.prior(accountId, period.value, date_.toEpochMillis())
            ?: return null

        val ledgerPeriod = Period.fromValue(ledgerEntity.period)
            ?: throw DataException.Unexpected("Invalid period value: ${ledgerEntity.period}")

        val ledger = ledgerEntity.toModel(account, ledgerPeriod)
        // Recursion moves to this earlier ledger's own date, ending in zero once no earlier row
        // exists.
        if (account.permanent && ledger.openingBalance == null) {
            val priorLedger = prior(accountId, period, ledger.date, owner)
            ledger.openingBalance = priorLedger?.endingBalance ?: BigDecimal.ZERO
        } else if (account.temporary && ledger.openingBalance == null) {
            ledger.openingBalance = BigDecimal.ZERO
        }
        // The ending balance is computed only when not stored. Items are cleared in both cases.
        if (ledger.endingBalance == null) {
            ledger.items = getItems(account, period, ledger.date, true, owner)
            ledger.calculate()
        }
        ledger.items = emptyList()
        return ledger
    }

    /**
     * Items are read from the daily ledgers between the period's start and end. For non-daily
     * periods with includingClosing set, items booked on the period-level ledger itself are read
     * too.
     */
    override suspend fun getItems(
        account: Account, period: Period, date: LocalDate,
        includingClosing: Boolean, owner: Owner
    ): List<LedgerItem> {
        val weekStart = owner.startOfWeek
        val bsDate = owner.balanceSheetDate
        val options = LedgerListOptions(
            accountId = account.id,
            period = Period.DAILY,
            startDate = period.start(date, weekStart, bsDate),
            endDate = period.end(date, weekStart, bsDate),
            orderBy = "date ASC"
        )
        val ledgers = list(mapOf(account.id to account), options, owner)
        val openedLedgerIDs = ledgers.mapNotNull { it.id }.toMutableList()
        // The call with shouldCalculateBalance false only reads the row, so its id is null when no
        // period ledger is stored.
        if (includingClosing && period != Period.DAILY) {
            val ledger = get(account, period, date, false, owner = owner)
            ledger.id?.let { openedLedgerIDs.add(it) }
        }
        // Returning early avoids querying with an empty id list.
        if (openedLedgerIDs.isEmpty()) return emptyList()

        val itemRows = ledgerDao.getItemsForLedgers(openedLedgerIDs)
        return itemRows.mapNotNull { row ->
            val isClosing = row.isClosing == 1
            // Closing rows are stored with an integer flag where 1 means closing.
            if (!includingClosing && isClosing) return@mapNotNull null
            val exclusivePeriod = row.exclusivePeriod?.let { Period.fromValue(it) }
            // An item tied to an exclusive period appears only when reading that period. For
            // example, an item marked MONTHLY is dropped when reading a WEEKLY ledger.
            if (exclusivePeriod != null && exclusivePeriod != period) return@mapNotNull null

            // Bad operation or amount values throw instead of being skipped, so a corrupt row
            // stops the whole read.
            LedgerItem(
                entryItem = row.id,
                date = row.date.toLocalDate(),
                comment = row.comment,
                operation = Operation.fromValue(row.operation)
                    ?: throw DataException.Unexpected("Invalid operation value: ${row.operation}"),
                amount = row.amount.toBigDecimalOrNull()
                    ?: throw DataException.Unexpected("Invalid amount value: ${row.amount}"),
                closing = isClosing
            )
        }
    }

    /**
     * Each non-null option adds one clause, and the clauses are joined with AND. Args are appended
     * in the same order as their placeholders.
     */
    override suspend fun list(
        accounts: Map<Long, Account>, options: LedgerListOptions, owner: Owner
    ): List<Ledger> {
        val whereClauses = mutableListOf<String>()
        val args = mutableListOf<Any?>()

        if (options.accountId != null) {
            whereClauses.add("account_id = ?")
            args.add(options.accountId)
        }

        if (options.period != null) {
            whereClauses.add("period = ?")
            args.add(options.period.value)
        }

        // An exact date takes precedence over the start/end range. When a period is given, the
        // date is normalised to that period's start.
        if (options.date != null) {
            val date_ = options.period?.start(
                options.date, owner.startOfWeek, owner.balanceSheetDate
            ) ?: options.date
            whereClauses.add("date = ?")
            args.add(date_.toEpochMillis())
        } else {
            if (options.startDate != null) {
                whereClauses.add("date >= ?")
                args.add(options.startDate.toEpochMillis())
            }
            if (options.endDate != null) {
                whereClauses.add("date <= ?")
                args.add(options.endDate.toEpochMillis())
            }
        }

        var sql = "SELECT id, account_id, period, date, opening_balance, ending_balance, balance_before_closing FROM ledger"
        if (whereClauses.isNotEmpty()) {
            sql += " WHERE " + whereClauses.joinToString(" AND ")
        }
        // Without an explicit order, the newest ids come first.
        sql += " ORDER BY ${options.orderBy ?: "id DESC"}"
        sql += if (options.perPage != null) " LIMIT ?" else ""
        // The limit argument is added last, matching the position of its placeholder at the end of
        // the SQL.
        if (options.perPage != null) args.add(options.perPage)

        val query = SimpleSQLiteQuery(sql, args.toTypedArray())
        // Every returned row's account must be present in the supplied map, otherwise
        // NotFoundException is thrown.
        return ledgerDao.listRaw(query).mapNotNull { entity ->
            val account = accounts[entity.accountId]
                ?: throw NotFoundException("Account ${entity.accountId} not found")
            val period = Period.fromValue(entity.period)
                ?: throw DataException.Unexpected("Invalid period value: ${entity.period}")
            entity.toModel(account, period)
        }
    }

    /**
     * Posts closing entries for the given period through createEntryFn, then rewrites the stored
     * balances of the closed ledgers and of the net income and capital ledgers.
     */
    override suspend fun close(
        period: Period, date: LocalDate,
        ledgers: List<Ledger>, owner: Owner,
        createEntryFn: suspend (request: CreateEntryRequest) -> Unit
    ) {
        // Ledgers for other periods are ignored.
        val ledgersToClose = ledgers.filter { it.period == period }.toMutableList()

        // Validating every ledger up front means a missing ending balance stops the method before
        // any entry is built.
        ledgersToClose.forEach {
            if (it.endingBalance == null) throw LedgerException.NoEndingBalance()
        }

        val revenueItems = mutableListOf<CreateEntryRequestItem>()
        val expenseItems = mutableListOf<CreateEntryRequestItem>()
        val temporaryEquityItems = mutableListOf<CreateEntryRequestItem>()

        var revenuesTotal = BigDecimal.ZERO
        var expensesTotal = BigDecimal.ZERO
        var temporaryEquityTotal = BigDecimal.ZERO

        ledgersToClose.forEach { ledger ->
            val endingBalance = ledger.endingBalance
                ?: throw LedgerException.NoEndingBalance()
            // Permanent accounts and zero balances produce no closing lines.
            if (ledger.account.permanent || endingBalance.compareTo(BigDecimal.ZERO) == 0) return@forEach

            // For example, revenue ledgers ending at 100 and 50 give DR 100 and DR 50 with a
            // revenue total of 150. Expense and temporary equity balances are credited instead.
            // Other elements are ignored.
            when (ledger.account.accountingElement) {
                AccountingElement.REVENUES -> {
                    revenuesTotal = revenuesTotal.add(endingBalance)
                    revenueItems.add(CreateEntryRequestItem(Operation.DR, ledger.account, endingBalance))
                }
                AccountingElement.EXPENSES -> {
                    expensesTotal = expensesTotal.add(endingBalance)
                    expenseItems.add(CreateEntryRequestItem(Operation.CR, ledger.account, endingBalance))
                }
                AccountingElement.EQUITY -> {
                    temporaryEquityTotal = temporaryEquityTotal.add(endingBalance)
                    temporaryEquityItems.add(CreateEntryRequestItem(Operation.CR, ledger.account, endingBalance))
                }
                else -> {}
            }
        }

        // Fixed account ids: 2 is Net Income, 1 is Capital
        val netIncomeAccount = accountDao.get(NET_INCOME_ID)?.let { entityToAccount(it) }
            ?: throw NotFoundException("Net Income account not found")
        val ownerEquityAccount = accountDao.get(CAPITAL_ID)?.let { entityToAccount(it) }
            ?: throw NotFoundException("Capital account not found")

        // The balancing line credits net income with the total, e.g. DR 100, DR 50, CR net income
        // 150.
        val closeRevenuesEntry = CreateEntryRequest(
            date = date,
            comment = "Close all the ${period.exportName.lowercase()} revenue accounts.",
            items = revenueItems.toMutableList().apply {
                add(CreateEntryRequestItem(Operation.CR, netIncomeAccount, revenuesTotal))
            },
            isClosing = true,
            exclusivePeriod = period
        )
        val closeExpensesEntry = CreateEntryRequest(
            date = date,
            comment = "Close all the ${period.exportName.lowercase()} expense accounts.",
            items = expenseItems.toMutableList().apply {
                add(CreateEntryRequestItem(Operation.DR, netIncomeAccount, expensesTotal))
            },
            isClosing = true,
            exclusivePeriod = period
        )
        // With revenues of 150 and expenses of 90, net income is debited 60 and capital credited
        // 60. With expenses of 200, capital is debited 50 and net income credited 50. Equal totals
        // give two zero lines.
        val closeNetIncomeEntry = CreateEntryRequest(
            date = date,
            comment = "Close the ${period.exportName.lowercase()} net income account.",
            items = if (revenuesTotal >= expensesTotal) {
                val netProfit = revenuesTotal.subtract(expensesTotal)
                listOf(
                    CreateEntryRequestItem(Operation.DR, netIncomeAccount,
                        revenuesTotal.subtract(expensesTotal)),
                    CreateEntryRequestItem(Operation.CR, ownerEquityAccount, netProfit)
                )
            } else {
                val netLoss = expensesTotal.subtract(revenuesTotal)
                listOf(
                    CreateEntryRequestItem(Operation.DR, ownerEquityAccount, netLoss),
                    CreateEntryRequestItem(Operation.CR, netIncomeAccount,
                        expensesTotal.subtract(revenuesTotal))
                )
            },
            isClosing = true,
            exclusivePeriod = period
        )
        // Credits to temporary equity accounts are balanced by a single debit to capital for their
        // total.
        val closeTemporaryEquityEntry = CreateEntryRequest(
            date = date,
            comment = "Close all the ${period.exportName.lowercase()} temporary equity accounts.",
            items = temporaryEquityItems.toMutableList().apply {
                add(CreateEntryRequestItem(Operation.DR, ownerEquityAccount, temporaryEquityTotal))
            },
            isClosing = true,
            exclusivePeriod = period
        )

        val entryRequests = mutableListOf<CreateEntryRequest>()
        // The net income entry is kept whenever its amount is nonzero. The other entries need a
        // positive amount.
        if (closeRevenuesEntry.getAmount().compareTo(BigDecimal.ZERO) > 0) entryRequests.add(closeRevenuesEntry)
        if (closeExpensesEntry.getAmount().compareTo(BigDecimal.ZERO) > 0) entryRequests.add(closeExpensesEntry)
        if (closeNetIncomeEntry.getAmount().compareTo(BigDecimal.ZERO) != 0) entryRequests.add(closeNetIncomeEntry)
        if (closeTemporaryEquityEntry.getAmount().compareTo(BigDecimal.ZERO) > 0) entryRequests.add(closeTemporaryEquityEntry)

        // Entries are posted in this order: revenues, expenses, net income, temporary equity. Only
        // entries with at least two lines are passed on.
        entryRequests.filter { it.items.size >= 2 }.forEach { createEntryFn(it) }

        // When anything was closed into net income, its ledger records revenues minus expenses as
        // the balance before closing, e.g. 150 − 90 = 60. It is queued for writing only if a
        // stored row exists.
        if (!(revenuesTotal.compareTo(BigDecimal.ZERO) == 0 && expensesTotal.compareTo(BigDecimal.ZERO) == 0)) {
            val netIncomeLedger = get(netIncomeAccount, period, date, owner = owner)
            netIncomeLedger.balanceBeforeClosing = revenuesTotal.subtract(expensesTotal)
            if (netIncomeLedger.id != null) {
                ledgersToClose.add(netIncomeLedger)
            }
        }

        // The capital ledger is re-read with forced recalculation, so its balances come from
        // current items rather than stored values.
        val equityLedger = get(ownerEquityAccount, period, date, forceRecalculateOpeningBalance = true, owner = owner)
        if (equityLedger.id != null) {
            // A capital ledger already in the list is replaced, so only the recalculated copy gets
            // written.
            val existingEquityLedgerIndex = ledgersToClose.indexOfFirst { it.account.id == CAPITAL_ID }
            if (existingEquityLedgerIndex >= 0) {
                ledgersToClose[existingEquityLedgerIndex] = equityLedger
            } else {
                ledgersToClose.add(equityLedger)
            }
        }

        // An exception thrown in this loop happens after the entries above have already been
        // passed to createEntryFn.
        for (ledger in ledgersToClose) {
            val endBal = ledger.endingBalance
                ?: throw LedgerException.NoEndingBalance()
            // Temporary accounts are written with a zero ending balance, while permanent accounts
            // keep theirs.
            val resetBalance = if (ledger.account.temporary) BigDecimal.ZERO else endBal

            val openingBalance = ledger.openingBalance
                ?: throw LedgerException.NoOpeningBalance()
            val bbc = ledger.balanceBeforeClosing
                ?: throw DataException.Unexpected("Ledger ${ledger.account.title} has no balance before closing")
            val ledgerId = ledger.id
                ?: throw DataException.Unexpected("Ledger ${ledger.account.title} has no ID")

            update(openingBalance, resetBalance, bbc, ledgerId)
        }
    }

    /**
     * Balances are stored as strings. toPlainString avoids exponent notation, so a value of 1E+3
     * is written as "1000".
     */
    override suspend fun update(
        openingBalance: BigDecimal, endingBalance: BigDecimal,
        balanceBeforeClosing: BigDecimal, ledgerId: Long
    ) {
        ledgerDao.updateBalances(
            ledgerId,
            openingBalance.toPlainString(),
            endingBalance.toPlainString(),
            balanceBeforeClosing.toPlainString()
        )
    }

    /**
     * Unparseable balance strings become null, which get and prior treat as missing and recompute.
     */
    private fun LedgerEntity.toModel(account: Account, period: Period) = Ledger(
        id = id,
        account = account,
        period = period,
        date = date.toLocalDate(),
        openingBalance = openingBalance?.toBigDecimalOrNull(),
        endingBalance = endingBalance?.toBigDecimalOrNull(),
        balanceBeforeClosing = balanceBeforeClosing?.toBigDecimalOrNull()
    )
}
