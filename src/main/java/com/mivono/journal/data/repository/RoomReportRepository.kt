/*
 * Generates and saves financial reports one day at a time, from the day after the last saved
 * balance sheet up to a requested date. For each day it picks the owner's accounting cycles whose
 * period ends on that day, then builds a trial balance per period. The balances start at zero, are
 * overwritten by the prior balance sheet and then by refreshed ledger endings. Income, equity,
 * cash flow and balance sheet statements are derived from that trial balance and saved. Temporary
 * accounts are then closed through the ledger repository, which creates entries through the entry
 * repository callback.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.CAPITAL_ID
import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.IncomeStatement
import com.mivono.journal.model.InvalidArgumentException
import com.mivono.journal.model.LedgerListOptions
import com.mivono.journal.model.NET_INCOME_ID
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.TrialBalance
import com.mivono.journal.model.defaultSort
import com.mivono.journal.util.todayInUtc
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

/** Report generation orchestrator over Room. */
@Singleton
class RoomReportRepository @Inject constructor(
    private val accountRepository: AccountRepository,
    private val ledgerRepository: LedgerRepository,
    private val entryRepository: EntryRepository,
    private val trialBalanceRepository: TrialBalanceRepository,
    private val incomeStatementRepository: IncomeStatementRepository,
    private val equityStatementRepository: EquityStatementRepository,
    private val balanceSheetRepository: BalanceSheetRepository,
    private val cashFlowStatementRepository: CashFlowStatementRepository,
) : ReportRepository {

    /**
     * Rejects a date after today's UTC date. Example: if the last balance sheet is for Mar 31 and
     * until is Apr 2, generateOn runs for Apr 1 and Apr 2.
     */
    override suspend fun generate(until: LocalDate, owner: Owner) {
        val today = todayInUtc()
        if (until > today) {
            throw InvalidArgumentException("error: date should not be in future")
        }
        // Without a prior balance sheet, generation starts at the first entry's date; with no
        // entries at all, it starts today.
        val start = entryRepository.lastBalanceSheetDate()?.plusDays(1)
            ?: entryRepository.dateOfFirst()
            ?: today
        var date = start
        // The end is exclusive, so adding one day makes until itself the last day processed.
        val end = until.plusDays(1)
        while (date < end) {
            generateOn(date, owner)
            date = date.plusDays(1)
        }
    }

    private suspend fun generateOn(date: LocalDate, owner: Owner) {
        val accounts = accountRepository.listAsDict()
        // A cycle qualifies only if its value is at least the owner's minimum cycle and the day is
        // that cycle's period end; a day that ends no qualifying period produces nothing.
        for (period in owner.accountingCycles.filter {
            it.value >= owner.minimumAccountingCycle.value &&
                date == it.end(date, owner.startOfWeek, owner.balanceSheetDate)
        }) {
            generateForPeriod(date, period, owner, accounts)
        }
    }

    private suspend fun generateForPeriod(
        date: LocalDate,
        period: Period,
        owner: Owner,
        accounts: Map<Long, com.mivono.journal.model.Account>,
    ) {
        val ledgers = ledgerRepository.list(
            accounts,
            LedgerListOptions(period = period, date = date),
            owner,
        )
        // A period with no ledgers saves no reports and closes nothing.
        if (ledgers.isEmpty()) return

        val generalLedgers = ledgers.filter { it.account.id != NET_INCOME_ID }
        val balanceMap = linkedMapOf<Long, com.mivono.journal.model.AccountBalance>()
        // Seeds every general account except net income with a zero balance, so accounts without
        // activity still appear in the trial balance.
        accountRepository.listGeneralAsDict().forEach { (id, account) ->
            if (id != NET_INCOME_ID) {
                balanceMap[id] = AccountBalance(account, java.math.BigDecimal.ZERO)
            }
        }
        val periodStart = period.start(date, owner.startOfWeek, owner.balanceSheetDate)
        // Balances carried from the balance sheet before this period replace the zero seeds;
        // refreshed ledger endings below replace them again, so this order must hold.
        balanceSheetRepository.prior(periodStart)?.accounts?.forEach { bal ->
            balanceMap[bal.account.id] = bal
        }

        val updated = generalLedgers.toMutableList()
        for (i in updated.indices) {
            val ledger = updated[i]
            // Each ledger is fetched again; permanent accounts force their opening balance to be
            // recalculated.
            updated[i] = ledgerRepository.get(
                account = ledger.account,
                period = ledger.period,
                date = ledger.date,
                forceRecalculateOpeningBalance = ledger.account.permanent,
                owner = owner,
            )
            // Only general ledgers feed the trial balance; an existing entry keeps its account and
            // only its balance is replaced.
            if (ledger.isGeneral) {
                val balance = updated[i].endingBalance ?: java.math.BigDecimal.ZERO
                val id = ledger.account.id
                balanceMap[id] = balanceMap[id]?.copy(balance = balance)
                    ?: AccountBalance(ledger.account, balance)
            }
            // Ledgers that affect cash flow get their items attached, for
            // CashFlowStatement.fromLedgers to use.
            if (ledger.account.cashFlowAffected) {
                val entries = ledgerRepository.getItems(ledger.account, period, ledger.date, false, owner)
                updated[i] = updated[i].copy(items = entries)
            }
        }

        val trialBalance = TrialBalance.create(period, date, balanceMap.values.toList().defaultSort())
        trialBalanceRepository.save(trialBalance)

        incomeStatementRepository.save(IncomeStatement.fromTrialBalance(trialBalance))
        val netIncome = accountRepository.get(NET_INCOME_ID)
        equityStatementRepository.save(EquityStatement.fromTrialBalance(trialBalance, netIncome))

        cashFlowStatementRepository.save(CashFlowStatement.fromLedgers(period, date, updated))

        val capital = accountRepository.get(CAPITAL_ID)
        balanceSheetRepository.save(BalanceSheet.fromTrialBalance(trialBalance, capital, netIncome))

        // Before closing, temporary accounts keep only the part of their ending balance
        // that is not already carried by their child accounts.
        val closingMap = linkedMapOf<Long, java.math.BigDecimal>()
        // Snapshots every ledger's ending balance, permanent ones included, before any are
        // changed, so child totals use the unclosed values.
        updated.forEach { closingMap[it.account.id] = it.endingBalance ?: java.math.BigDecimal.ZERO }
        val toClose = linkedMapOf<Long, java.math.BigDecimal>()
        for (ledger in updated) {
            if (ledger.account.permanent) continue
            var childrenTotal = java.math.BigDecimal.ZERO
            // Example: a parent ending at 500 with children at 300 and 150 leaves 50 to close; a
            // zero difference records nothing.
            for (child in ledger.account.children(accounts)) {
                closingMap[child.id]?.let { childrenTotal = childrenTotal.add(it) }
            }
            val diff = (ledger.endingBalance ?: java.math.BigDecimal.ZERO).subtract(childrenTotal)
            if (diff.compareTo(java.math.BigDecimal.ZERO) != 0) {
                toClose[ledger.account.id] = diff
            }
        }
        // Temporary ledgers with no recorded difference get an ending balance of zero; permanent
        // ledgers keep theirs.
        for (i in updated.indices) {
            if (updated[i].account.permanent) continue
            updated[i].endingBalance = toClose[updated[i].account.id] ?: java.math.BigDecimal.ZERO
        }
        // Closing entries are created through entryRepository.create for this owner.
        ledgerRepository.close(period, date, updated, owner) { req -> entryRepository.create(req, owner) }
    }
}
