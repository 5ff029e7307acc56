/*
 * Stores journal entries in the active owner's Room database and keeps per-account ledger rows in
 * step with them. Creating an entry goes through sanitize, a date check against the last balance
 * sheet date and the current minimum cycle, and, for non-closing entries, a trial append onto each
 * account's ledger to reject abnormal balances. It then inserts the entry and items, copies each
 * item to every account on its path, and posts the copies into ledgers for each period. Reads
 * rebuild Entry objects from rows, using an account map loaded once per call. Ledger balances that
 * are stored as null are worked out on demand by walking back through prior ledgers and replaying
 * ledger items.
 */
package com.mivono.journal.data.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.EntryDao
import com.mivono.journal.data.local.dao.LedgerDao
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.entity.EntryEntity
import com.mivono.journal.data.local.entity.EntryItemEntity
import com.mivono.journal.data.local.entity.LedgerEntity
import com.mivono.journal.data.local.entity.LedgerItemEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.DataException
import com.mivono.journal.model.EntriesServiceException
import com.mivono.journal.model.Entry
import com.mivono.journal.model.EntryItem
import com.mivono.journal.model.EntryListOptions
import com.mivono.journal.model.EntryListWithItemsOptions
import com.mivono.journal.model.InvalidArgumentException
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.LedgerItem
import com.mivono.journal.model.LedgerListOptions
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.splitPath
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import com.mivono.journal.util.todayInUtc
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, but it holds no database of its own: every DAO access re-resolves the database
 * through databaseManager, so calls follow whichever owner database is active at that moment.
 */
@Singleton
class RoomEntryRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : EntryRepository {

    /**
     * Throws IllegalStateException when no owner database is open; every DAO getter below goes
     * through this, so any repository call fails the same way in that state.
     */
    private val db: AppDatabase
        get() = databaseManager.getAppDatabase() ?: throw IllegalStateException("No active owner database")

    /**
     * Getters rather than stored fields, so a switch of the active database is picked up on the
     * next call.
     */
    private val entryDao: EntryDao get() = db.entryDao()
    private val accountDao: AccountDao get() = db.accountDao()
    private val ledgerDao: LedgerDao get() = db.ledgerDao()
    private val statementDao: StatementDao get() = db.statementDao()

    // ===== Create =====

    override suspend fun create(request: CreateEntryRequest, owner: Owner): Entry {
        // 1. Sanitize and validate
        val sanitized = sanitize(request)
        // Runs after sanitize, so an empty comment, unbalanced items or a single account are
        // reported before any date problem.
        checkCreateEntryRequestDate(sanitized, owner)

        // 2. Validate accounts and balances
        val accounts = listAccountsAsDict()
        // Closing entries skip the balance check and go straight to insertion.
        if (!sanitized.isClosing) {
            // Distinct account ids; only these are fetched, and each gets exactly one ledger in
            // ledgersDict.
            val accountIds = sanitized.items.map { it.account.id }.toSet().toList()
            val ledgerMap = batchGetAccounts(accountIds)
            val ledgersDict = mutableMapOf<Long, Ledger>()

            for (account in ledgerMap.values) {
                // Ledger at the minimum accounting cycle holding the entry date, with its opening
                // balance resolved; the ending balance is cleared so the appended item is judged
                // against a balance recomputed from opening plus items.
                val ledger = getLedger(account, owner.minimumAccountingCycle, sanitized.date, true, true, owner)
                    .copy(endingBalance = null)
                // Items are read without closing items, so the trial balance reflects ordinary
                // activity in the cycle.
                val items = getLedgerItems(account, owner.minimumAccountingCycle, sanitized.date, false, owner)
                ledgersDict[account.id] = ledger.copy(items = items)
            }

            // Items for the same account are combined into one, keeping first-seen order and the
            // first item's fields with the amounts added; two DR items of 40 and 60 on one account
            // become a single DR 100.
            val mergedItems = merge(sanitized.items)

            for (item in mergedItems) {
                val parentLedger = ledgersDict[item.account.id]
                    ?: throw NotFoundException("Ledger for account ${item.account.id} not found")
                // Child-account ledgers for the same period and date, each with its ending balance
                // computed.
                val children = getChildren(accounts, item.account, parentLedger.period, parentLedger.date, owner)
                val childrenSum = children.fold(BigDecimal.ZERO) { sum, child ->
                    sum + (child.endingBalance ?: BigDecimal.ZERO)
                }
                // The children's ending balances are taken off the parent's opening balance, so
                // the check works on the parent's own share; opening 500 with children ending at
                // 200 and 100 leaves 200 before the append.
                val openingBalance = parentLedger.openingBalance
                    ?: throw IllegalStateException("No opening balance.")
                val ledger = parentLedger.copy(openingBalance = openingBalance - childrenSum)
                ledger.append(
                    LedgerItem(date = sanitized.date, comment = sanitized.comment, operation = item.operation, amount = item.amount)
                )

                // The rule itself lives in Ledger; the error carries the account title and the
                // ending balance after the append, or zero when that is null.
                if (!ledger.hasNormalBalance) {
                    throw EntriesServiceException.WillHaveAbnormalBalance(
                        ledger.account.title,
                        (ledger.endingBalance ?: BigDecimal.ZERO).toPlainString()
                    )
                }
                ledgersDict[item.account.id] = ledger
            }
        }

        // 3. Insert entry
        val insertedEntry = insertEntry(sanitized)

        // 4. Split and post
        val splittedItems = splitEntryItems(insertedEntry.items, accounts)
        for (item in splittedItems) {
            val periods: List<Period>
            // A closing entry posts into exactly one period, its exclusive period, and a missing
            // one raises NoExclusivePeriod.
            if (sanitized.isClosing) {
                periods = listOf(
                    sanitized.exclusivePeriod
                        ?: throw EntriesServiceException.NoExclusivePeriod()
                )
            } else {
                // DAILY is put first when the owner's list doesn't already start with it, so two
                // cycles not beginning with DAILY become DAILY followed by those two; an empty
                // list stays empty and nothing is posted for that item.
                val accountingCycles = owner.accountingCycles.toMutableList()
                if (accountingCycles.isNotEmpty() && accountingCycles[0] != com.mivono.journal.model.Period.DAILY) {
                    accountingCycles.add(0, com.mivono.journal.model.Period.DAILY)
                }
                periods = accountingCycles
            }

            val minCycle = owner.minimumAccountingCycle
            for (period in periods) {
                val ledgerDate = period.start(sanitized.date, owner.startOfWeek, owner.balanceSheetDate)
                // Opening balances are stored only for periods whose value is at least the minimum
                // cycle's; temporary accounts open at zero, and shorter periods store null.
                val openingBalance = if (period.value >= minCycle.value) {
                    if (item.account.temporary) {
                        BigDecimal.ZERO
                    } else {
                        // Ending balance is not requested here, so only the opening-balance
                        // walk-back runs.
                        getLedger(item.account, period, sanitized.date, true, false, owner).openingBalance
                    }
                } else {
                    null
                }
                postAccount(
                    account = item.account,
                    period = period,
                    ledgerDate = ledgerDate,
                    openingBalance = openingBalance,
                    entry = insertedEntry,
                    entryItem = item
                )
            }
        }

        return insertedEntry
    }

    /**
     * Every item's account must be in the current account map and its operation must decode,
     * otherwise NotFoundException or DataException.Unexpected is thrown; amounts are stored as
     * strings and parsed back into BigDecimal.
     */
    override suspend fun get(id: Long): Entry {
        val accounts = listAccountsAsDict()
        val entity = entryDao.get(id)
            ?: throw DataException.NoRows("entry $id is not found")
        val itemEntities = entryDao.getItems(id)
        val items = mutableListOf<EntryItem>()
        itemEntities.forEach { itemEntity ->
            val account = accounts[itemEntity.accountId]
                ?: throw NotFoundException("Account ${itemEntity.accountId} not found")
            val operation = Operation.fromValue(itemEntity.operation)
                ?: throw DataException.Unexpected("Invalid operation value: ${itemEntity.operation}")
            items.add(
                EntryItem(
                    id = itemEntity.id,
                    account = account,
                    operation = operation,
                    amount = BigDecimal(itemEntity.amount)
                )
            )
        }
        // is_closing is stored as an integer, so only 1 reads as true.
        return Entry(
            id = entity.id,
            date = entity.date.toLocalDate(),
            comment = entity.comment,
            items = items,
            isClosing = entity.isClosing == 1,
            amount = BigDecimal(entity.amount)
        )
    }

    /**
     * Two lookups: the item id is mapped to its entry id, then the full entry is loaded through
     * get.
     */
    override suspend fun getByEntryItemId(itemId: Long): Entry {
        val entryId = entryDao.getEntryIdByItemId(itemId)
            ?: throw NotFoundException("Entry item $itemId is not found.")
        return get(entryId)
    }

    // ===== List =====

    override suspend fun latestDate(): LocalDate? {
        return entryDao.latestDate()?.toLocalDate()
    }

    override suspend fun dateOfFirst(): LocalDate? {
        return entryDao.dateOfFirst()?.toLocalDate()
    }

    override suspend fun haveAny(): Boolean {
        // True exactly when at least one entry has a date, taken from the earliest-date query.
        return dateOfFirst() != null
    }

    override suspend fun count(): Int {
        return entryDao.count()
    }

    /**
     * Two queries in all: one for the page of entries and one for all of their items, which are
     * then grouped by entry id in memory.
     */
    override suspend fun list(options: EntryListOptions): List<Entry> {
        val query = buildListQuery(options)
        val sqliteQuery = SimpleSQLiteQuery(query)
        val entries = entryDao.listRaw(sqliteQuery)
        // Returning early avoids loading accounts and running an item query with an empty id list.
        if (entries.isEmpty()) return emptyList()

        val accounts = listAccountsAsDict()
        val entryIds = entries.map { it.id }
        val allItems = entryDao.getItemsForEntries(entryIds)

        // Group items by entry ID
        val itemsByEntryId = mutableMapOf<Long, MutableList<EntryItemEntity>>()
        for (item in allItems) {
            itemsByEntryId.getOrPut(item.entryId) { mutableListOf() }.add(item)
        }

        // Entries keep the order of the entry query, newest date first; an entry with no item rows
        // gets an empty item list.
        return entries.map { entity ->
            val items = (itemsByEntryId[entity.id] ?: emptyList()).map { itemEntity ->
                val account = accounts[itemEntity.accountId]
                    ?: throw NotFoundException("Account ${itemEntity.accountId} not found")
                val operation = Operation.fromValue(itemEntity.operation)
                    ?: throw DataException.Unexpected("Invalid operation value: ${itemEntity.operation}")
                EntryItem(
                    id = itemEntity.id,
                    account = account,
                    operation = operation,
                    amount = BigDecimal(itemEntity.amount)
                )
            }
            Entry(
                id = entity.id,
                date = entity.date.toLocalDate(),
                comment = entity.comment,
                items = items,
                isClosing = entity.isClosing == 1,
                amount = BigDecimal(entity.amount)
            )
        }
    }

    /**
     * Reads entries and items in a single joined query through a raw cursor; because of the inner
     * join, entries without items are absent from the result.
     */
    override suspend fun listWithItems(options: EntryListWithItemsOptions): List<Entry> {
        val accounts = listAccountsAsDict()
        val sql = buildString {
            append(
                """
                SELECT
                    entry.id,
                    entry.date,
                    entry.comment,
                    entry.is_closing,
                    entry.amount,
                    entry_item.id as entry_item_id,
                    entry_item.operation,
                    entry_item.account_id,
                    entry_item.amount as entry_item_amount
                FROM entry
                INNER JOIN entry_item ON entry_item.entry_id = entry.id
                WHERE entry.date <= ${options.endDate.toEpochMillis()}
            """.trimIndent()
            )
            if (options.startDate != null) {
                append(" AND entry.date >= ${options.startDate.toEpochMillis()}")
            }
            // Rows arrive grouped by entry id, and the map keeps insertion order, so the result
            // lists entries by ascending id with items by ascending item id.
            append(" ORDER BY entry.id ASC, entry_item.id ASC")
        }

        // Taken once so the cursor is opened on one database, even if the active owner changes
        // during the loop.
        val db = db
        val reader = db.openHelper.readableDatabase
        val cursor = reader.query(SimpleSQLiteQuery(sql))
        val entriesMap = mutableMapOf<Long, Entry>()

        try {
            while (cursor.moveToNext()) {
                val entryId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                // The first row seen for an entry creates it with no items; every row, including
                // that first one, then appends its own item.
                if (!entriesMap.containsKey(entryId)) {
                    entriesMap[entryId] = Entry(
                        id = entryId,
                        date = cursor.getLong(cursor.getColumnIndexOrThrow("date")).toLocalDate(),
                        comment = cursor.getString(cursor.getColumnIndexOrThrow("comment")),
                        items = emptyList(),
                        isClosing = cursor.getInt(cursor.getColumnIndexOrThrow("is_closing")) == 1,
                        amount = BigDecimal(cursor.getString(cursor.getColumnIndexOrThrow("amount")))
                    )
                }

                val accountId = cursor.getLong(cursor.getColumnIndexOrThrow("account_id"))
                val account = accounts[accountId] ?: throw NotFoundException("Account $accountId not found")
                val operationValue = cursor.getInt(cursor.getColumnIndexOrThrow("operation"))
                val operation = Operation.fromValue(operationValue)
                    ?: throw DataException.Unexpected("Invalid operation value: $operationValue")

                val item = EntryItem(
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("entry_item_id")),
                    account = account,
                    operation = operation,
                    amount = BigDecimal(cursor.getString(cursor.getColumnIndexOrThrow("entry_item_amount")))
                )

                // The entry is always present here, having been put in the map above during this
                // or an earlier row.
                val entry = entriesMap[entryId]!!
                entriesMap[entryId] = entry.copy(items = entry.items + item)
            }
        } finally {
            // Closed in finally so that a lookup or parse failure midway still releases the
            // cursor.
            cursor.close()
        }

        return entriesMap.values.toList()
    }

    /**
     * With no entries, only an upper bound of today in UTC is returned; otherwise the range runs
     * from the start of the minimum cycle holding the latest entry date up to today.
     */
    override suspend fun newEntryDateRange(owner: Owner): EntryDateRange {
        val latest = todayInUtc()
        val latestEntryDate = latestDate() ?: return EntryDateRange(
            throughRange = latest
        )

        val lastBSDate = lastBalanceSheetDate()
        var earliest = owner.minimumAccountingCycle.start(
            latestEntryDate,
            owner.startOfWeek,
            owner.balanceSheetDate
        )

        // A balance sheet dated inside or after that cycle start moves the earliest date to the
        // following day: a cycle starting on day D with a balance sheet on D+3 gives D+4.
        if (lastBSDate != null && lastBSDate >= earliest) {
            earliest = lastBSDate.plusDays(1)
        }

        if (earliest <= latest) {
            return EntryDateRange(
                closedRange = earliest..latest
            )
        }

        // When the earliest allowed date falls after today, an empty range is returned.
        return EntryDateRange()
    }

    override suspend fun lastBalanceSheetDate(): LocalDate? {
        return statementDao.lastBalanceSheetDate()?.toLocalDate()
    }

    /**
     * The day before the start of the minimum cycle containing date; a cycle starting on day S
     * gives S−1.
     */
    override suspend fun lastCycleEndingDate(owner: Owner, date: LocalDate): LocalDate {
        val cycleStartDate = owner.minimumAccountingCycle.start(
            date,
            owner.startOfWeek,
            owner.balanceSheetDate
        )
        return cycleStartDate.minusDays(1)
    }

    // ===== Private Helpers =====

    private fun sanitize(request: CreateEntryRequest): CreateEntryRequest {
        // Only the trimmed comment is carried into the returned copy; items and amounts are passed
        // through unchanged.
        val comment = request.comment.trim()
        if (comment.isEmpty()) {
            throw InvalidArgumentException("Enter a comment.")
        }
        if (comment.length > 4096) {
            throw InvalidArgumentException("Maximum comment length is 4096 characters.")
        }
        if (request.items.isEmpty()) {
            throw EntriesServiceException.NoItems()
        }

        var debitSum = BigDecimal.ZERO
        var creditSum = BigDecimal.ZERO
        val accountIds = mutableSetOf<Long>()

        for (item in request.items) {
            accountIds.add(item.account.id)
            // Zero counts as invalid as well as negative amounts.
            if (item.amount <= BigDecimal.ZERO) {
                throw DataException.NegativeOrZero()
            }
            when (item.operation) {
                Operation.DR -> debitSum = debitSum.add(item.amount)
                Operation.CR -> creditSum = creditSum.add(item.amount)
            }
        }

        // Items are non-empty at this point, so the set has at least one id; exactly one distinct
        // account is rejected even when there are several items.
        if (accountIds.size == 1) {
            throw EntriesServiceException.OnlyOneAccount()
        }
        // compareTo ignores scale, so debits of 10.0 and credits of 10.00 balance.
        if (debitSum.compareTo(creditSum) != 0) {
            throw EntriesServiceException.Unbalanced(debitSum, creditSum)
        }

        return request.copy(comment = comment)
    }

    /**
     * Closing entries must be dated on or before the last balance sheet date and ordinary entries
     * strictly after it; ordinary entries must also fall after the last cycle ending date derived
     * from the latest entry.
     */
    private suspend fun checkCreateEntryRequestDate(request: CreateEntryRequest, owner: Owner) {
        val lastBalanceSheetDate = lastBalanceSheetDate()
        if (lastBalanceSheetDate != null && !isDateValid(request, lastBalanceSheetDate)) {
            throw EntriesServiceException.CanNotCreateOnDateBeforeLastClosingDate(
                lastBalanceSheetDate.formatLocalized()
            )
        }

        if (request.isClosing) return

        // With no entries yet there is no cycle bound, so any date past the balance sheet check is
        // accepted.
        val latestDate = latestDate() ?: return
        val lastClosingDate = lastCycleEndingDate(owner, latestDate)
        if (request.date <= lastClosingDate) {
            throw EntriesServiceException.CanNotCreateBeforeLastCycleEndingDate(
                lastClosingDate.formatLocalized()
            )
        }
    }

    /**
     * With a balance sheet dated on day B, a closing entry is valid on B or earlier and an
     * ordinary entry only from B+1 on.
     */
    private fun isDateValid(request: CreateEntryRequest, lastBalanceSheetDate: LocalDate): Boolean {
        if (request.isClosing && request.date <= lastBalanceSheetDate) return true
        if (!request.isClosing && lastBalanceSheetDate < request.date) return true
        return false
    }

    private suspend fun insertEntry(request: CreateEntryRequest): Entry {
        // Dates are stored as epoch millis and amounts as plain strings so that no exponent
        // notation is written.
        val entity = EntryEntity(
            date = request.date.toEpochMillis(),
            comment = request.comment,
            isClosing = if (request.isClosing) 1 else 0,
            exclusivePeriod = request.exclusivePeriod?.value,
            amount = request.getAmount().toPlainString()
        )
        // The entry row is inserted first because every item row needs its generated id.
        val entryId = entryDao.insert(entity)

        val items = mutableListOf<EntryItem>()
        for (itemReq in request.items) {
            val itemEntity = EntryItemEntity(
                entryId = entryId,
                operation = itemReq.operation.value,
                accountId = itemReq.account.id,
                amount = itemReq.amount.toPlainString()
            )
            val itemId = entryDao.insertItem(itemEntity)
            items.add(
                EntryItem(
                    id = itemId,
                    account = itemReq.account,
                    operation = itemReq.operation,
                    amount = itemReq.amount
                )
            )
        }

        return Entry(
            id = entryId,
            date = request.date,
            comment = request.comment,
            items = items,
            isClosing = request.isClosing,
            amount = request.getAmount()
        )
    }

    /**
     * Ensures a ledger row exists for the account, period and period-start date, and attaches the
     * entry item as a ledger item only to DAILY ledgers or, for closing entries, to the closing
     * period's ledger.
     */
    private suspend fun postAccount(
        account: Account,
        period: Period,
        ledgerDate: LocalDate,
        openingBalance: BigDecimal?,
        entry: Entry,
        entryItem: EntryItem
    ) {
        if (account.id != entryItem.account.id) {
            throw IllegalStateException("Ledger account and entry item account mismatch")
        }

        val ledgerEntity = LedgerEntity(
            accountId = account.id,
            period = period.value,
            date = ledgerDate.toEpochMillis(),
            openingBalance = openingBalance?.toPlainString(),
            endingBalance = null,
            balanceBeforeClosing = null
        )
        // insertIgnore is used so that an existing row with this key is left as it is, including
        // its opening balance.
        ledgerDao.insertIgnore(ledgerEntity)

        // For other periods, ordinary entries only need the ledger row; their items are found
        // later through the daily ledgers inside the period.
        if (period != com.mivono.journal.model.Period.DAILY && !entry.isClosing) return

        // Looked up by key rather than taken from the insert, so the item attaches to whichever
        // row already held that account, period and date.
        val existing = ledgerDao.getId(account.id, period.value, ledgerDate.toEpochMillis())
            ?: throw DataException.Unexpected("Ledger not found: account=${account.id}, period=${period.value}, date=$ledgerDate")

        // Closing ledger items are tagged with the period they close, which getLedgerItems uses to
        // keep them out of other periods.
        val closePeriod: Int? = if (entry.isClosing) period.value else null
        val ledgerItemEntity = LedgerItemEntity(
            ledgerId = existing,
            entryItemId = entryItem.id,
            exclusivePeriod = closePeriod
        )
        ledgerDao.insertItem(ledgerItemEntity)
    }

    private fun splitEntryItems(entryItems: List<EntryItem>, allAccounts: Map<Long, Account>): List<EntryItem> {
        val splitted = mutableListOf<EntryItem>()
        for (item in entryItems) {
            // Every id in the path must exist in allAccounts, otherwise NotFoundException is
            // thrown; the copies keep the item's id, operation and amount.
            val ids = item.account.path.splitPath()
            for (id in ids) {
                val account = allAccounts[id] ?: throw NotFoundException("Account $id not found")
                splitted.add(item.copy(account = account))
            }
        }
        return splitted
    }

    private fun merge(items: List<CreateEntryRequestItem>): List<CreateEntryRequestItem> {
        val result = LinkedHashMap<Long, CreateEntryRequestItem>()
        for (item in items) {
            val existing = result[item.account.id]
            if (existing != null) {
                result[item.account.id] = existing.copy(amount = existing.amount + item.amount)
            } else {
                result[item.account.id] = item
            }
        }
        return result.values.toList()
    }

    private suspend fun listAccountsAsDict(): Map<Long, Account> {
        val entities = accountDao.listAll()
        val map = mutableMapOf<Long, Account>()
        for (entity in entities) {
            map[entity.id] = entityToAccount(entity)
        }
        return map
    }

    /**
     * An empty id list returns at once without querying.
     */
    private suspend fun batchGetAccounts(ids: List<Long>): Map<Long, Account> {
        if (ids.isEmpty()) return emptyMap()
        val entities = accountDao.batchGet(ids)
        val map = mutableMapOf<Long, Account>()
        for (entity in entities) {
            map[entity.id] = entityToAccount(entity)
        }
        return map
    }

    /**
     * Returns the ledger for the period start containing date, or an unsaved ledger with no id
     * when no row exists; the two flags control how much of the balance is filled in.
     */
    private suspend fun getLedger(
        account: Account,
        period: Period,
        date: LocalDate,
        shouldCalculateBalance: Boolean,
        shouldCalculateEndingBalance: Boolean,
        owner: Owner
    ): Ledger {
        val ledgerDate = period.start(date, owner.startOfWeek, owner.balanceSheetDate)
        val defaultLedger = Ledger(
            account = account,
            period = period,
            date = ledgerDate
        )

        val entity = ledgerDao.get(account.id, period.value, ledgerDate.toEpochMillis())
        var ledger = if (entity != null) {
            Ledger(
                id = entity.id,
                account = account,
                period = period,
                date = entity.date.toLocalDate(),
                openingBalance = entity.openingBalance?.let { BigDecimal(it) },
                endingBalance = entity.endingBalance?.let { BigDecimal(it) },
                balanceBeforeClosing = entity.balanceBeforeClosing?.let { BigDecimal(it) }
            )
        } else {
            defaultLedger
        }

        // Without balance calculation, stored values are returned as they are, null balances
        // included.
        if (!shouldCalculateBalance) {
            return ledger
        }

        // A permanent account with no stored opening balance takes the previous ledger's ending
        // balance, or zero when there is none; a temporary account opens at zero.
        if (account.permanent && ledger.openingBalance == null) {
            val priorLedger = getPriorLedger(account, period, ledgerDate, owner)
            ledger.openingBalance = priorLedger?.endingBalance ?: BigDecimal.ZERO
        } else if (account.temporary && ledger.openingBalance == null) {
            ledger.openingBalance = BigDecimal.ZERO
        }

        // A stored ending balance is trusted as is; only a missing one is recomputed.
        if (ledger.endingBalance != null || !shouldCalculateEndingBalance) {
            return ledger
        }

        // The ending balance is computed from opening balance and all items, closing ones
        // included, and the items are dropped again before returning.
        val items = getLedgerItems(account, period, date, true, owner)
        val calculatedLedger = ledger.copy(items = items)
        calculatedLedger.calculate()
        return calculatedLedger.copy(items = emptyList())
    }

    /**
     * Same fill-in rules as getLedger, but for the nearest earlier ledger of the account and
     * period; a null opening balance recurses further back, once per earlier ledger whose stored
     * opening balance is null.
     */
    private suspend fun getPriorLedger(
        account: Account,
        period: Period,
        date: LocalDate,
        owner: Owner
    ): Ledger? {
        val entity = ledgerDao.prior(account.id, period.value, date.toEpochMillis())
            ?: return null

        val ledger = Ledger(
            id = entity.id,
            account = account,
            period = period,
            date = entity.date.toLocalDate(),
            openingBalance = entity.openingBalance?.let { BigDecimal(it) },
            endingBalance = entity.endingBalance?.let { BigDecimal(it) },
            balanceBeforeClosing = entity.balanceBeforeClosing?.let { BigDecimal(it) }
        )

        if (account.permanent && ledger.openingBalance == null) {
            val priorLedger = getPriorLedger(account, period, ledger.date, owner)
            ledger.openingBalance = priorLedger?.endingBalance ?: BigDecimal.ZERO
        } else if (account.temporary && ledger.openingBalance == null) {
            ledger.openingBalance = BigDecimal.ZERO
        }

        // When the prior ledger has a stored ending balance, no items are read.
        if (ledger.endingBalance != null) {
            return ledger
        }

        val items = getLedgerItems(account, period, ledger.date, true, owner)
        val calculatedLedger = ledger.copy(items = items)
        calculatedLedger.calculate()
        return calculatedLedger.copy(items = emptyList())
    }

    /**
     * Collects ledger items for the period containing date from the account's DAILY ledgers
     * between the period's start and end, and for longer periods also from the period's own
     * ledger, where closing items are attached.
     */
    private suspend fun getLedgerItems(
        account: Account,
        period: Period,
        date: LocalDate,
        includingClosing: Boolean,
        owner: Owner
    ): List<LedgerItem> {
        val startDate = period.start(date, owner.startOfWeek, owner.balanceSheetDate)
        val endDate = period.end(date, owner.startOfWeek, owner.balanceSheetDate)

        val options = LedgerListOptions(
            accountId = account.id,
            period = Period.DAILY,
            startDate = startDate,
            endDate = endDate,
            orderBy = "date ASC"
        )

        val accounts = mapOf(account.id to account)
        val ledgers = listLedgers(accounts, options, owner)

        val ledgerIds = mutableListOf<Long>()
        for (l in ledgers) {
            l.id?.let { ledgerIds.add(it) }
        }

        if (includingClosing && period != com.mivono.journal.model.Period.DAILY) {
            // Called without balance calculation, so only the row id is needed and no recursion
            // happens.
            val closingLedger = getLedger(account, period, date, false, true, owner)
            closingLedger.id?.let { ledgerIds.add(it) }
        }

        // No ledger rows means no items, and no item query with an empty id list.
        if (ledgerIds.isEmpty()) return emptyList()

        val items = ledgerDao.getItemsForLedgers(ledgerIds)
        val result = mutableListOf<LedgerItem>()
        for (itemJoin in items) {
            val isClosing = itemJoin.isClosing == 1
            // Closing items are dropped when includingClosing is false.
            if (!includingClosing && isClosing) continue
            val exclusivePeriod = itemJoin.exclusivePeriod?.let { com.mivono.journal.model.Period.fromValue(it) }
            // An item closed for a different period is skipped, so a closing posting shows only in
            // the period it was made for.
            if (exclusivePeriod != null && exclusivePeriod != period) {
                continue
            }
            val operation = Operation.fromValue(itemJoin.operation)
                ?: throw DataException.Unexpected("Invalid operation value: ${itemJoin.operation}")
            result.add(
                LedgerItem(
                    entryItem = itemJoin.id,
                    date = itemJoin.date.toLocalDate(),
                    comment = itemJoin.comment,
                    operation = operation,
                    amount = BigDecimal(itemJoin.amount),
                    closing = isClosing
                )
            )
        }
        return result
    }

    /**
     * Builds the ledger SQL from whichever options are set, all joined with AND; the order
     * defaults to id DESC.
     */
    private suspend fun listLedgers(
        accounts: Map<Long, Account>,
        options: LedgerListOptions,
        owner: Owner
    ): List<Ledger> {
        var query = "SELECT id, account_id, period, date, opening_balance, ending_balance, balance_before_closing FROM ledger"
        val conditions = mutableListOf<String>()

        if (options.accountId != null) {
            conditions.add("account_id = ${options.accountId}")
        }
        if (options.period != null) {
            conditions.add("period = ${options.period.value}")
        }
        if (options.startDate != null) {
            conditions.add("date >= ${options.startDate.toEpochMillis()}")
        }
        if (options.endDate != null) {
            conditions.add("date <= ${options.endDate.toEpochMillis()}")
        }
        // A given date is moved to the start of its period when a period is set, matching how
        // ledger dates are stored.
        if (options.date != null) {
            val date = if (options.period != null) {
                options.period.start(options.date, owner.startOfWeek, owner.balanceSheetDate)
            } else {
                options.date
            }
            conditions.add("date = ${date.toEpochMillis()}")
        }

        if (conditions.isNotEmpty()) {
            query += " WHERE ${conditions.joinToString(" AND ")}"
        }

        val orderBy = options.orderBy ?: "id DESC"
        query += " ORDER BY $orderBy"

        if (options.perPage != null) {
            query += " LIMIT ${options.perPage}"
        }

        val entities = ledgerDao.listRaw(SimpleSQLiteQuery(query))
        val ledgers = mutableListOf<Ledger>()

        for (entity in entities) {
            val account = accounts[entity.accountId]
                ?: throw NotFoundException("Account ${entity.accountId} not found")
            val period = com.mivono.journal.model.Period.fromValue(entity.period)
                ?: throw DataException.Unexpected("Invalid period value: ${entity.period}")
            ledgers.add(
                Ledger(
                    id = entity.id,
                    account = account,
                    period = period,
                    date = entity.date.toLocalDate(),
                    openingBalance = entity.openingBalance?.let { BigDecimal(it) },
                    endingBalance = entity.endingBalance?.let { BigDecimal(it) },
                    balanceBeforeClosing = entity.balanceBeforeClosing?.let { BigDecimal(it) }
                )
            )
        }

        return ledgers
    }

    /**
     * One ledger per child account for the same period and date, each with opening and ending
     * balances computed.
     */
    private suspend fun getChildren(
        allAccounts: Map<Long, Account>,
        account: Account,
        period: Period,
        date: LocalDate,
        owner: Owner
    ): List<Ledger> {
        val children = account.children(allAccounts)
        return children.map { child ->
            getLedger(child, period, date, true, true, owner)
        }
    }

    /**
     * The date bound and the exclusive-period test are always added, so the WHERE clause is never
     * empty; start, when given, limits results to ids at or below it.
     */
    private fun buildListQuery(options: EntryListOptions): String {
        val conditions = mutableListOf<String>()

        conditions.add("date <= ${options.endDate.toEpochMillis()}")
        if (options.start != null) {
            conditions.add("id <= ${options.start}")
        }
        // Entries with no exclusive period are included for every period; entries with one are
        // included only for that period.
        conditions.add("(exclusive_period IS NULL OR exclusive_period = ${options.period.value})")

        val query = buildString {
            append("SELECT id, date, comment, is_closing, exclusive_period, amount")
            append("\nFROM entry")
            if (conditions.isNotEmpty()) {
                append(" WHERE ${conditions.joinToString(" AND ")}")
            }
            append(" ORDER BY date DESC")
            append(" LIMIT ${options.perPage}")
        }
        return query
    }
}
