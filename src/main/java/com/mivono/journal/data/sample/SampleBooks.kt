/*
 * Seeds the journal's database with demonstration books by wiping all tables, rebuilding the
 * seeded chart, and then creating accounts, journal entries and a report through the repositories.
 * Each public scenario calls clearBooks first, then creates accounts through account(). Parent
 * accounts are created before their children, because a child needs the id that the parent's
 * create call returns. Entries are posted through entry(), which turns Side pairs into debit and
 * credit request items. Scenarios that post entries resolve the default owner before clearing, so
 * a missing owner throws before any data is erased.
 */
package com.mivono.journal.data.sample

import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.ReportRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.OwnersServiceException

import java.math.BigDecimal
import java.time.LocalDate

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton holding the repositories and database manager that every scenario shares; it has no
 * state of its own between calls.
 */
@Singleton
class SampleBooks @Inject constructor(
    private val databaseManager: DatabaseManager,
    private val accountRepository: AccountRepository,
    private val entryRepository: EntryRepository,
    private val reportRepository: ReportRepository,
    private val ownerRepository: OwnerRepository
) {
    /**
     * Leaves only the reseeded chart in place, with no owner lookup, entries or report.
     */
    suspend fun clear() {
        clearBooks()
    }

    /**
     * Two-entry scenario: the owner is fetched first, then the books are cleared, three accounts
     * are created and two entries are posted.
     */
    suspend fun simpleEntries() {
        val owner = owner()
        clearBooks()
        val cash = account("Cash", AccountingElement.ASSETS, cashFlowAffected = true)
        val salaryRevenues = account("Salary Revenues", AccountingElement.REVENUES)
        val foodExpenses = account("Food Expenses", AccountingElement.EXPENSES)

        // Debits cash by 200 and credits salary revenue by 200, so the entry balances.
        entry(owner, "2021-11-01", "Receive salary.", to(cash, "200"), to(salaryRevenues, "200"))
        entry(owner, "2021-11-03", "Buy foods.", to(foodExpenses, "49.99"), to(cash, "49.99"))

        // Reports as of 2021-12-31, which is after both entry dates of November 2021, so the
        // report covers every posted entry.
        reportRepository.generate(LocalDate.parse("2021-12-31"), owner)
    }

    /**
     * Builds only an account tree, with no owner, entries or report; children pass the id of the
     * parent created just before them.
     */
    suspend fun sampleAccounts() {
        clearBooks()
        val cash = account("现金", AccountingElement.ASSETS, cashFlowAffected = true)
        account("建行借记卡", AccountingElement.ASSETS, cashFlowAffected = true, parentId = cash.id)
        account("微信钱包", AccountingElement.ASSETS, cashFlowAffected = true, parentId = cash.id)
        account("支付宝钱包", AccountingElement.ASSETS, cashFlowAffected = true, parentId = cash.id)
        account("兴业银行", AccountingElement.ASSETS, cashFlowAffected = true, parentId = cash.id)
        val fixedAssets = account("固定资产", AccountingElement.ASSETS)
        account("电子设备", AccountingElement.ASSETS, parentId = fixedAssets.id)
        account("应收账款", AccountingElement.ASSETS)

        account("应付账款", AccountingElement.LIABILITIES)
        account("应付赡养费", AccountingElement.LIABILITIES)

        account("工资收入", AccountingElement.REVENUES)
        account("公积金收入", AccountingElement.REVENUES)
        account("其他收入", AccountingElement.REVENUES)

        val dailyExpenses = account("日常开支", AccountingElement.EXPENSES)
        // Each title in the list becomes a child of the daily-expenses account, created in list
        // order.
        listOf("电话费", "水费", "电费", "燃气费", "日用品").forEach {
            account(it, AccountingElement.EXPENSES, parentId = dailyExpenses.id)
        }
        account("服装费用", AccountingElement.EXPENSES)
        val food = account("食品费用", AccountingElement.EXPENSES)
        account("零食费用", AccountingElement.EXPENSES, parentId = food.id)
        listOf(
            "房租费用",
            "交通费用",
            "医疗费用",
            "养老金 - 父亲",
            "养老金 - 母亲",
            "学习用品",
            "小明学费",
            "小明生活费",
        ).forEach {
            account(it, AccountingElement.EXPENSES)
        }
    }

    /**
     * Multi-month scenario running from 2021-11-01 to 2022-01-31, including a compound entry, a
     * contra equity account and a child liability account.
     */
    suspend fun fastForward() {
        val owner = owner()
        clearBooks()
        val accountsReceivable = account("Accounts Receivable", AccountingElement.ASSETS)
        val cash = account("Cash", AccountingElement.ASSETS, cashFlowAffected = true)
        val equipments = account("Equipments", AccountingElement.ASSETS)
        val materials = account("Materials", AccountingElement.ASSETS)
        val prepayments = account("Prepayments", AccountingElement.ASSETS)
        val prepaymentsOfInsurance = account("Prepayments Of Insurance", AccountingElement.ASSETS, parentId = prepayments.id)

        val advanceReceived = account("Advance Received", AccountingElement.LIABILITIES)
        val advanceReceivedConsultation = account("Advance Received Consultation", AccountingElement.LIABILITIES, parentId = advanceReceived.id)
        val accountsPayable = account("Accounts Payable", AccountingElement.LIABILITIES)

        // Rather than creating a capital account, this reads account id 1 from the chart that
        // clearBooks has just reseeded.
        val capital = accountRepository.get(1)
        // Flagged as both contra and temporary, unlike every other account that this scenario
        // creates.
        val taylorWithdrawal = account("C. Taylor's Withdrawal", AccountingElement.EQUITY, contra = true, temporary = true)

        val consultationRevenue = account("Consultation Revenue", AccountingElement.REVENUES)
        val rentRevenue = account("Rent Revenue", AccountingElement.REVENUES)

        val managementExpense = account("Management Expense", AccountingElement.EXPENSES)
        val rentExpense = account("Rent Expense", AccountingElement.EXPENSES)
        val salaryExpense = account("Salary Expense", AccountingElement.EXPENSES)

        entry(owner, "2021-11-01", "Chas Taylor invests $30000 cash to FastForward.",
            to(cash, "30000"),
            to(capital, "30000")
        )
        entry(owner, "2021-11-03", "Buy materials with cash $2500.",
            to(materials, "2500"),
            to(cash, "2500")
        )
        entry(owner, "2021-11-09", "Buy equipment with cash $26000.",
            to(equipments, "26000"),
            to(cash, "26000")
        )
        entry(owner, "2021-11-10", "Buy material from supplier with credit $7100.",
            to(materials, "7100"),
            to(accountsPayable, "7100")
        )
        entry(owner, "2021-11-13", "Receive $4200 cash by providing consultation service.",
            to(cash, "4200"),
            to(consultationRevenue, "4200")
        )

        entry(owner, "2021-11-30", "Pay rent of June with cash $1000.",
            to(rentExpense, "1000"),
            to(cash, "1000")
        )
        entry(owner, "2021-11-30", "Pay salary for employees with cash $700.",
            to(salaryExpense, "700"),
            to(cash, "700")
        )

        // Compound entry: a single debit of 1900 to receivables is balanced by credits of 300 and
        // 1600, and 300 + 1600 = 1900.
        entry(owner, "2021-12-04", "Sell consultation service and rent equipments by credit.",
            to(accountsReceivable, "1900"),
            to(rentRevenue, "300"),
            to(consultationRevenue, "1600")
        )
        entry(owner, "2021-12-10", "Receive cash $1900 for accounts receivable.",
            to(cash, "1900"),
            to(accountsReceivable, "1900")
        )

        entry(owner, "2021-12-15", "Pay accounts payable with cash $900.",
            to(accountsPayable, "900"),
            to(cash, "900")
        )
        entry(owner, "2021-12-31", "Chas Taylor withdraws cash $200 for personal use.",
            to(taylorWithdrawal, "200"),
            to(cash, "200")
        )

        entry(owner, "2021-12-31", "Receive cash $3000 from customer for prepaid consultation service.",
            to(cash, "3000"),
            to(advanceReceivedConsultation, "3000")
        )

        entry(owner, "2022-01-05", "Pay insurance of 24 months with cash $2400.",
            to(prepaymentsOfInsurance, "2400"),
            to(cash, "2400")
        )

        entry(owner, "2022-01-22", "Buy material with cash $120.",
            to(materials, "120"),
            to(cash, "120")
        )

        entry(owner, "2022-01-31", "Pay management fee with cash $305.",
            to(managementExpense, "305"),
            to(cash, "305")
        )
        entry(owner, "2022-01-31", "Pay salary with cash $700.",
            to(salaryExpense, "700"),
            to(cash, "700")
        )

        // The report date matches the last entry date, so every entry above falls on or before it.
        reportRepository.generate(LocalDate.parse("2022-01-31"), owner)
    }

    /**
     * Returns the default owner or throws NoDefault; callers invoke it before clearBooks so that a
     * failure leaves the data untouched.
     */
    private suspend fun owner() = ownerRepository.getDefault() ?: throw OwnersServiceException.NoDefault()

    /**
     * Any flag left out defaults to false, and parentId defaults to 0 when no parent is given; the
     * result is the Account that create returns, used later as an entry side.
     */
    private suspend fun account(
        title: String,
        element: AccountingElement,
        contra: Boolean = false,
        cashFlowAffected: Boolean = false,
        temporary: Boolean = false,
        parentId: Long = 0
    ) = accountRepository.create(
        request = CreateAccountRequest(
            title = title,
            accountingElement = element,
            contra = contra,
            cashFlowAffected = cashFlowAffected,
            temporary = temporary
        ),
        parentId = parentId
    )

    /**
     * The same helper builds both debit and credit sides; the role is decided only by the
     * argument's position in entry().
     */
    private fun to(account: Account, amount: String) = Side(account, amount)

    /**
     * Exactly one debit is allowed and comes first, while any number of credits may follow;
     * nothing here checks that the totals balance.
     */
    private suspend fun entry(owner: Owner, date: String, comment: String, debit: Side, vararg credit: Side) {
        // The DR item is added before the CR items, so the request lists the debit first and the
        // credits in argument order.
        val items = buildList<CreateEntryRequestItem> {
            // BigDecimal(String) keeps "49.99" exact and throws NumberFormatException if an amount
            // string is malformed.
            add(CreateEntryRequestItem(operation = Operation.DR, account = debit.account, amount = BigDecimal(debit.amount)))
            credit.forEach {
                add(CreateEntryRequestItem(operation = Operation.CR, account = it.account, amount = BigDecimal(it.amount)))
            }
        }
        // LocalDate.parse expects ISO yyyy-MM-dd text and throws DateTimeParseException otherwise.
        entryRepository.create(CreateEntryRequest(LocalDate.parse(date), comment, items), owner)
    }

    /**
     * Shared reset used by every scenario; the reseeding has to follow the clear inside the same
     * IO block, or scenarios that read seeded accounts would find none.
     */
    private suspend fun clearBooks() {
        val appDatabase = databaseManager.getAppDatabase() ?: throw OwnersServiceException.NoDefault()
        // clearAllTables is blocking work, so it and the reseed run on the IO dispatcher instead
        // of the caller's context.
        withContext(Dispatchers.IO) {
            appDatabase.clearAllTables()
            // Clearing also removed the seeded Capital and Net Income accounts; put them back.
            databaseManager.seedChart(appDatabase.openHelper.writableDatabase)
        }
    }

    /**
     * Pairs an account with an amount that stays a string until entry() parses it.
     */
    private data class Side(val account: Account, val amount: String)
}
