/*
 * Checks the bookkeeping rules against real Room databases, with no UI involved. Each test first
 * creates an owner and switches to it, which makes the shared DatabaseManager open that owner's
 * database. It then drives the account, entry, ledger and statement repositories and reads back
 * what they stored. The report repository is built from all the other repositories, so generate
 * writes the statements that the per-statement repositories read afterwards. Small helpers create
 * accounts and two-item entries, catch an expected exception, and compare BigDecimal amounts by
 * value. tearDown closes both databases after each test.
 */
package com.mivono.journal.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mivono.journal.R
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.data.repository.RoomBalanceSheetRepository
import com.mivono.journal.data.repository.RoomCashFlowStatementRepository
import com.mivono.journal.data.repository.RoomEntryRepository
import com.mivono.journal.data.repository.RoomEquityStatementRepository
import com.mivono.journal.data.repository.RoomIncomeStatementRepository
import com.mivono.journal.data.repository.RoomLedgerRepository
import com.mivono.journal.data.repository.RoomOwnerRepository
import com.mivono.journal.data.repository.RoomReportRepository
import com.mivono.journal.data.repository.RoomTrialBalanceRepository
import com.mivono.journal.di.DatabaseModule
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountDeleteException
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AccountingElement.ASSETS
import com.mivono.journal.model.AccountingElement.EQUITY
import com.mivono.journal.model.AccountingElement.EXPENSES
import com.mivono.journal.model.AccountingElement.REVENUES
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.CreateOwnerRequest
import com.mivono.journal.model.DataException
import com.mivono.journal.model.EntriesServiceException
import com.mivono.journal.model.EntryListOptions
import com.mivono.journal.model.InvalidArgumentException
import com.mivono.journal.model.Month
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Operation.CR
import com.mivono.journal.model.Operation.DR
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.UpdateAccountRequest
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the books, on real Room databases wired as di/ binds them. */
@RunWith(RobolectricTestRunner::class)
class BooksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One DatabaseManager is handed to every repository below, so a switchOwner call through the
     * owner repository changes which owner's database all of them read and write.
     */
    private val dbm = DatabaseManager(context)
    /**
     * Only the owner repository receives this database, alongside the DatabaseManager; tearDown
     * closes it separately from the owner's database.
     */
    private val journalDb = DatabaseModule.provideJournalDatabase(context)
    private val owners = RoomOwnerRepository(context, journalDb, dbm)
    private val accounts = RoomAccountRepository(dbm)
    private val ledgers = RoomLedgerRepository(dbm)
    private val entries = RoomEntryRepository(dbm)
    private val trialBalances = RoomTrialBalanceRepository(dbm)
    private val incomeStatements = RoomIncomeStatementRepository(dbm)
    private val equityStatements = RoomEquityStatementRepository(dbm)
    /**
     * The balance sheet repository also takes the owner repository, in addition to the shared
     * DatabaseManager.
     */
    private val balanceSheets = RoomBalanceSheetRepository(dbm, owners)
    private val cashFlows = RoomCashFlowStatementRepository(dbm)
    /**
     * The eight repositories are passed in this order. The report repository's generate call is
     * what fills the trial balance, statement and balance sheet repositories in
     * generatingThroughMonthEndSavesStatementsAndCloses.
     */
    private val reports = RoomReportRepository(
        accounts, ledgers, entries, trialBalances, incomeStatements, equityStatements, balanceSheets, cashFlows,
    )

    /**
     * The owner's database is closed through the manager, and the journal database on its own.
     */
    @After fun tearDown() { dbm.closeAppDatabase(); journalDb.close() }

    /** A new owner with the default settings (daily minimum cycle, Dec 31 balance sheet date), made active. */
    private suspend fun books(): Owner = owners.create(CreateOwnerRequest("Books")).also { owners.switchOwner(it.id) }

    /**
     * A parent of 0 makes a top-level account: its path becomes "0." followed by its id, as with
     * Cash at "0.3". A real parent id extends that parent's path instead. The cash flag maps onto
     * cashFlowAffected.
     */
    private suspend fun account(title: String, element: AccountingElement, parent: Long = 0, cash: Boolean = false) =
        accounts.create(CreateAccountRequest(title, element, cashFlowAffected = cash), parent)

    /** The first item is the debit, the second the credit. */
    private fun entry(date: LocalDate, comment: String, debit: Pair<Account, Int>, credit: Pair<Account, Int>) =
        CreateEntryRequest(date, comment, listOf(
            CreateEntryRequestItem(DR, debit.first, BigDecimal(debit.second)),
            CreateEntryRequestItem(CR, credit.first, BigDecimal(credit.second)),
        ))

    /**
     * Because the function is inline, the block can call suspend repository functions from inside
     * runBlocking. The caught exception is returned, so callers can check its message or its
     * fields. Any other exception, or no exception at all, fails the test with an AssertionError
     * naming the expected type.
     */
    private inline fun <reified T : Throwable> refused(block: () -> Unit): T {
        try { block() } catch (e: Throwable) { if (e is T) return e; throw AssertionError("expected ${T::class.simpleName}, got $e", e) }
        throw AssertionError("expected ${T::class.simpleName}, nothing thrown")
    }

    /**
     * Each owner's database file is named after the owner's id, and the owner tests check that
     * this file is created and removed.
     */
    private fun dbFile(id: String) = context.getDatabasePath("$id.sqlite")

    /**
     * compareTo ignores scale, so a stored 100.00 still matches 100. The actual value becomes the
     * failure message.
     */
    private fun assertAmount(expected: Int, actual: BigDecimal?) =
        assertEquals("$actual", 0, BigDecimal(expected).compareTo(actual))

    /**
     * Ids 1 and 2 are seeded into every new set of books. Their titles come from string resources,
     * so the checks follow the app's locale.
     */
    @Test fun newBooksHoldCapitalAndNetIncome() = runBlocking<Unit> {
        books()
        val all = accounts.listAsDict()
        assertEquals(setOf(1L, 2L), all.keys)
        val capital = all.getValue(1L)
        val netIncome = all.getValue(2L)
        assertEquals(context.getString(R.string.owners_capital), capital.title)
        assertEquals(context.getString(R.string.net_income), netIncome.title)
        assertEquals(listOf("0.1", "0.2"), listOf(capital.path, netIncome.path))
        assertEquals(listOf(EQUITY, EQUITY), listOf(capital.accountingElement, netIncome.accountingElement))
        assertTrue(capital.permanent && netIncome.temporary)
    }

    @Test fun accountsAreCheckedAndProtected() = runBlocking<Unit> {
        val owner = books()
        // The surrounding spaces are trimmed before the account is stored. It gets id 3 because
        // ids 1 and 2 are already taken.
        val cash = account("  Cash  ", ASSETS, cash = true)
        assertEquals(Account(3, "Cash", ASSETS, cashFlowAffected = true, path = "0.3"), cash)
        // Titles are checked after trimming. A blank title is refused, 129 characters are refused,
        // and 128 characters padded with spaces pass, so the limit counts only the trimmed text.
        assertEquals("Enter an account title.", refused<IllegalArgumentException> { account("   ", ASSETS) }.message)
        assertEquals("Account titles must be 128 characters or fewer.",
            refused<IllegalArgumentException> { account("x".repeat(129), ASSETS) }.message)
        assertEquals(128, account(" " + "y".repeat(128) + " ", ASSETS).title.length)
        // The trimmed title clashes with Cash even though the accounting element differs, so
        // titles must be unique across the whole chart.
        refused<DataException.Conflict> { account(" Cash ", EXPENSES) }
        // A child takes its path and its element and flags from the parent, not from the request.
        val wallet = account("Wallet", EXPENSES, parent = cash.id)
        // The id is 5 rather than 4 because the 128-character account above took id 4. The path
        // 0.3.5 is Cash's path 0.3 extended by the new id.
        assertEquals(Account(5, "Wallet", ASSETS, cashFlowAffected = true, path = "0.3.5"), wallet)
        assertEquals(listOf(cash), accounts.ancestors(wallet))
        assertEquals(listOf(wallet), accounts.children(cash))
        // A parent id with no stored account is refused before anything is written.
        refused<NotFoundException> { account("Orphan", ASSETS, parent = 99) }
        // An edit trims the new title and then checks it against the other accounts. "Cash "
        // therefore clashes, while " Purse" is saved as "Purse".
        refused<DataException.Conflict> { accounts.edit(UpdateAccountRequest(wallet.id, "Cash ")) }
        assertEquals("Purse", accounts.edit(UpdateAccountRequest(wallet.id, " Purse")).title)

        // Capital and Net Income, ids 1 and 2, can never be deleted.
        refused<AccountDeleteException.Required> { accounts.delete(1) }
        refused<AccountDeleteException.Required> { accounts.delete(2) }
        refused<AccountDeleteException.InUse> { accounts.delete(cash.id) } // has a child
        val sales = account("Sales", REVENUES)
        // Once this entry is posted, both Wallet and Sales have entry items and ledgers, so
        // neither can be deleted.
        entries.create(entry(LocalDate.of(2024, 3, 13), "Sale", wallet to 5, sales to 5), owner)
        refused<AccountDeleteException.InUse> { accounts.delete(wallet.id) } // entry items and ledgers
        refused<AccountDeleteException.InUse> { accounts.delete(sales.id) }
        // An account with no children and no entries deletes; after that, get reports it as not
        // found.
        val unused = account("Unused", EXPENSES)
        accounts.delete(unused.id)
        refused<NotFoundException> { accounts.get(unused.id) }
    }

    @Test fun entriesAreCheckedAndPostedToEveryLedger() = runBlocking<Unit> {
        val owner = books()
        val cash = account("Cash", ASSETS)
        val wallet = account("Wallet", ASSETS, parent = cash.id)
        val sales = account("Sales", REVENUES)
        val day = LocalDate.of(2024, 3, 13)

        // Each refused request below breaks one rule: a blank comment, the same account on both
        // sides, unequal sides, a zero amount and a negative amount.
        assertEquals("Enter a comment.",
            refused<InvalidArgumentException> { entries.create(entry(day, "  ", wallet to 10, sales to 10), owner) }.message)
        refused<EntriesServiceException.OnlyOneAccount> { entries.create(entry(day, "One", wallet to 10, wallet to 10), owner) }
        val unbalanced = refused<EntriesServiceException.Unbalanced> {
            entries.create(entry(day, "Off", wallet to 10, sales to 4), owner)
        }
        // The Unbalanced exception carries both totals, here a debit of 10 against a credit of 4.
        assertAmount(10, unbalanced.debit); assertAmount(4, unbalanced.credit)
        refused<DataException.NegativeOrZero> { entries.create(entry(day, "Zero", wallet to 0, sales to 0), owner) }
        refused<DataException.NegativeOrZero> { entries.create(entry(day, "Less", wallet to -5, sales to -5), owner) }
        // None of the refused requests left an entry behind.
        assertEquals(0, entries.count())

        // The stored comment is trimmed.
        val posted = entries.create(entry(day, " Sale ", wallet to 100, sales to 100), owner)
        assertEquals("Sale", entries.get(posted.id).comment)
        // Wallet's item reaches Cash too (its path is 0.3.4); each account has a ledger per period.
        assertEquals(listOf(Period.DAILY, Period.WEEKLY, Period.MONTHLY, Period.QUARTERLY, Period.YEARLY), owner.accountingCycles)
        // This loop covers 3 accounts over 5 periods, 15 ledgers in all. Each ledger must exist,
        // start on its period's start for the day, and end at 100 once its balance is
        // recalculated. Reading with shouldCalculateBalance = false returns the ledger without
        // recomputing it.
        for (a in listOf(cash, wallet, sales)) for (p in owner.accountingCycles) {
            val ledger = ledgers.get(a, p, day, shouldCalculateBalance = false, owner = owner)
            assertNotNull("${a.title} $p", ledger.id)
            assertEquals(p.start(day, owner), ledger.date)
            assertAmount(100, ledgers.get(a, p, day, forceRecalculateOpeningBalance = true, owner = owner).endingBalance)
        }
        val walletItem = posted.items.first { it.account.id == wallet.id }.id
        // Cash's daily ledger lists Wallet's entry item, so items are posted to the ancestors of
        // their account as well.
        assertEquals(listOf(walletItem), ledgers.getItems(cash, Period.DAILY, day, owner = owner).map { it.entryItem })

        // The daily cycle before the latest entry's is closed.
        refused<EntriesServiceException.CanNotCreateBeforeLastCycleEndingDate> {
            // The entry dated the day before the latest entry is refused, and the count stays at
            // 1.
            entries.create(entry(day.minusDays(1), "Late", wallet to 1, sales to 1), owner)
        }
        assertEquals(1, entries.count())
    }

    /** A month closes on the balance sheet day: closing on Jun 20, Jun 25 falls in Jun 21 to Jul 20 of its year. */
    @Test fun monthsCloseOnTheBalanceSheetDay() = runBlocking<Unit> {
        // This test builds its owner itself instead of calling books(), so the balance sheet date
        // can be Jun 20 instead of Dec 31.
        val owner = owners.create(CreateOwnerRequest("Books", balanceSheetDate = BalanceSheetDate(Month.JUN, 20))).also { owners.switchOwner(it.id) }
        val day = LocalDate.of(2024, 6, 25)
        // Cash and Sales take ids 3 and 4 in these new books, which is why Cash is fetched as id 3
        // below.
        entries.create(entry(day, "Sale", account("Cash", ASSETS) to 5, account("Sales", REVENUES) to 5), owner)
        val ledger = ledgers.get(accounts.get(3), Period.MONTHLY, day, shouldCalculateBalance = false, owner = owner)
        // The monthly period around Jun 25 starts the day after the 20th and ends on the next
        // month's 20th.
        assertEquals(LocalDate.of(2024, 6, 21) to LocalDate.of(2024, 7, 20), ledger.date to Period.MONTHLY.end(day, owner))
    }

    @Test fun generatingThroughMonthEndSavesStatementsAndCloses() = runBlocking<Unit> {
        val owner = books()
        val cash = account("Cash", ASSETS, cash = true)
        val sales = account("Sales", REVENUES)
        val rent = account("Rent", EXPENSES)
        val capital = accounts.get(1)
        val jan = { d: Int -> LocalDate.of(2024, 1, d) }
        // Cash works out to 1000 + 500 - 200 = 1300.
        entries.create(entry(jan(2), "Invest", cash to 1000, capital to 1000), owner)
        entries.create(entry(jan(10), "Sale", cash to 500, sales to 500), owner)
        entries.create(entry(jan(20), "Rent", rent to 200, cash to 200), owner)

        val end = jan(31)
        reports.generate(end, owner)

        val m = Period.MONTHLY
        // The trial balance sum is 1500: the debit side is Cash 1300 plus Rent 200, the credit
        // side Capital 1000 plus Sales 500. Net Income, still zero at this point, has no row.
        val tb = trialBalances.get(end, m)
        assertEquals(mapOf(1L to 1000, cash.id to 1300, sales.id to 500, rent.id to 200),
            tb.accounts.associate { it.account.id to it.balance.toInt() })
        assertAmount(1500, tb.sum)
        // The income statement holds only revenues and expenses: 500 - 200 = 300.
        val income = incomeStatements.get(end, m)
        assertEquals(setOf(sales.id, rent.id), income.accounts.map { it.account.id }.toSet())
        assertAmount(300, income.netIncome)
        // The equity statement shows Capital 1000 and a Net Income of 300, which add up to 1300.
        val equity = equityStatements.get(end, m)
        assertEquals(mapOf(1L to 1000, 2L to 300), equity.accounts.associate { it.account.id to it.balance.toInt() })
        assertAmount(1300, equity.equity)
        // Only Cash is flagged cashFlowAffected, so it is the only account listed. Its inflow is
        // 1000 + 500 = 1500, its outflow 200, and its net 1300.
        val cashFlow = cashFlows.get(end, m)!!
        assertEquals(listOf(cash.id), cashFlow.accounts.map { it.account.id })
        assertAmount(1500, cashFlow.totalInflow); assertAmount(200, cashFlow.totalOutflow); assertAmount(1300, cashFlow.netInflow)
        // Capital shows 1300 here, the 1000 invested plus the 300 of net income closed into it.
        // The balance sheet is read by date alone, with no period.
        val sheet = balanceSheets.get(end)!!
        assertEquals(mapOf(cash.id to 1300, 1L to 1300), sheet.accounts.associate { it.account.id to it.balance.toInt() })
        assertAmount(1300, sheet.asset); assertAmount(0, sheet.liability); assertAmount(1300, sheet.equity)
        assertEquals(end, entries.lastBalanceSheetDate())
        // Nothing else ended on Jan 31 (quarters and years end with the Dec 31 balance sheet date).
        assertNull(runCatching { trialBalances.get(end, Period.QUARTERLY) }.getOrNull())

        // Revenues and expenses are emptied into Net Income, and Net Income into Capital.
        // The monthly view holds the three entries and the month's three closing entries.
        val monthly = entries.list(EntryListOptions(endDate = end, period = m))
        // The three closing entries are dated on the month end itself. Added to the three posted
        // entries, the month lists six.
        assertEquals(3, monthly.count { it.isClosing && it.date == end })
        assertEquals(6, monthly.size)
        // Forcing the recalculation makes the ending balance include the closing entries.
        suspend fun closed(a: Account) = ledgers.get(a, m, end, forceRecalculateOpeningBalance = true, owner = owner).endingBalance
        assertAmount(0, closed(sales)); assertAmount(0, closed(rent)); assertAmount(0, closed(accounts.get(2)))
        assertAmount(1300, closed(capital))
        // balanceBeforeClosing keeps Sales' 500 for the statements, while its ending balance after
        // closing is 0.
        assertAmount(500, ledgers.get(sales, m, end, shouldCalculateBalance = false, owner = owner).balanceBeforeClosing)
        assertAmount(0, ledgers.get(sales, m, end, shouldCalculateBalance = false, owner = owner).endingBalance)

        // Once the month is closed, an entry dated on the closing day itself is refused as well,
        // not just one dated before it.
        refused<EntriesServiceException.CanNotCreateOnDateBeforeLastClosingDate> {
            entries.create(entry(end, "Late", cash to 1, sales to 1), owner)
        }
    }

    @Test fun ownersOpenSwitchAndRemoveTheirDatabases() = runBlocking<Unit> {
        // Creating an owner writes its database file but does not open it; only switchOwner does
        // that and makes the owner the default.
        val a = owners.create(CreateOwnerRequest("A"))
        assertTrue(dbFile(a.id).exists())
        assertNull(dbm.getAppDatabase())
        owners.switchOwner(a.id)
        assertEquals(a.id, dbm.currentOwnerId())
        assertEquals(a.id, owners.getDefaultOwnerID())
        account("Cash", ASSETS)

        val b = owners.create(CreateOwnerRequest("B"))
        assertTrue(dbFile(b.id).exists())
        owners.switchOwner(b.id)
        assertEquals(b.id, dbm.currentOwnerId())
        // Switching owners opens B's own database, which has only the two seeded accounts, and
        // none of A's.
        assertEquals(setOf(1L, 2L), accounts.listAsDict().keys) // B's own books, seeded

        // Deleting the owner that is open removes its file, then falls back to A as both the
        // default and the open database. A's Cash is still there.
        owners.delete(b.id)
        assertFalse(dbFile(b.id).exists())
        assertEquals(a.id, owners.getDefaultOwnerID())
        assertEquals(a.id, dbm.currentOwnerId())
        assertEquals(listOf("Cash"), accounts.list().filter { it.id > 2 }.map { it.title })

        // Deleting the last owner leaves no default owner, no open database and no owners at all.
        owners.delete(a.id)
        assertFalse(dbFile(a.id).exists())
        assertNull(owners.getDefaultOwnerID())
        assertNull(dbm.getAppDatabase())
        assertEquals(0, owners.count())
    }
}
