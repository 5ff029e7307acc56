package com.mivono.journal.data.repository

import com.mivono.journal.model.Account
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.LedgerItem
import com.mivono.journal.model.LedgerListOptions
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import java.math.BigDecimal
import java.time.LocalDate

/**
 * In most methods owner comes after parameters that have defaults. A caller who keeps those
 * defaults must therefore pass owner by name, as in get(id, period, date, owner = o). Only the
 * ID-based get declares NotFoundException. Only the Account-based get also exposes
 * shouldCalculateEndingBalance and forceRecalculateOpeningBalance. update takes three BigDecimal
 * balances before ledgerId. Swapping openingBalance, endingBalance and balanceBeforeClosing still
 * compiles, so keep the order: opening, ending, before-closing. getItems includes closing activity
 * unless includingClosing is false. getChildren returns descendants ordered by level, then name.
 * Callers that render a hierarchy depend on that order. batchGet returns its ledgers in a map
 * keyed by Long. close does not create entries itself. It hands each CreateEntryRequest to the
 * suspend createEntryFn, so the caller decides how closing entries are stored.
 */
interface LedgerRepository {
    /**
     * Gets a ledger entry by account ID and date regardless of ledger existance.
     *
     * When [shouldCalculateBalance] is true, the ledger balances and related fields
     * are actively calculated from journal entry items instead of relying on
     * previously stored values. Closing the account does not change the stored
     * opening/closing balances; calculated closing fields surface any
     * activity recorded on the closing date. A typical use case is generating
     * reports.
     *
     * When [shouldCalculateBalance] is false, the ledger starts from a zero balance
     * and only includes activity up to [date]. Closing balances are not calculated
     * and remain zero. A typical use case is rendering the month page displaying
     * non-closing transactions.
     *
     * @param accountId account ID
     * @param period ledger period
     * @param date ledger date
     * @param shouldCalculateBalance whether to calculate ledger balances
     * @return ledger entry
     */
    @Throws(NotFoundException::class)
    suspend fun get(accountId: Long, period: Period, date: LocalDate, shouldCalculateBalance: Boolean = true, owner: Owner): Ledger

    /**
     * Gets or creates a ledger entry from account and date regardless of ledger existance.
     *
     * When [shouldCalculateBalance] is true, the ledger balances and related fields
     * are actively calculated from journal entry items instead of relying on
     * previously stored values. Closing the account does not change the stored
     * opening/closing balances; calculated closing fields surface any
     * activity recorded on the closing date. A typical use case is generating
     * reports.
     *
     * When [shouldCalculateBalance] is false, the ledger starts from a zero balance
     * and only includes activity up to [date]. Closing balances are not calculated
     * and remain zero. A typical use case is rendering the month page displaying
     * non-closing transactions.
     *
     * @param account account
     * @param period ledger period
     * @param date ledger date
     * @param shouldCalculateBalance whether to calculate ledger balances
     * @param shouldCalculateEndingBalance whether to calculate closing balance
     * @param forceRecalculateOpeningBalance whether to force recalculate opening balance
     * @return ledger
     */
    suspend fun get(
        account: Account, period: Period, date: LocalDate,
        shouldCalculateBalance: Boolean = true,
        shouldCalculateEndingBalance: Boolean = true,
        forceRecalculateOpeningBalance: Boolean = false,
        owner: Owner
    ): Ledger

    /**
     * Gets the prior ledger for an account.
     *
     * @param accountId account ID
     * @param period ledger period
     * @param date ledger date
     * @return prior ledger
     */
    suspend fun prior(accountId: Long, period: Period, date: LocalDate, owner: Owner): Ledger?

    /**
     * Lists ledgers for all leaf accounts at a given period and date.
     *
     * @param options ledger list options
     * @return list of ledgers
     */
    suspend fun list(accounts: Map<Long, Account>, options: LedgerListOptions = LedgerListOptions(), owner: Owner): List<Ledger>

    /**
     * Batch gets ledgers for multiple accounts.
     */
    @Throws(DataException.Unexpected::class, NotFoundException::class)
    suspend fun batchGet(accounts: Map<Long, Account>, period: Period, date: LocalDate, owner: Owner): Map<Long, Ledger>

    /**
     * Updates ledger balance fields.
     *
     * @param ledgerId ledger ID
     */
    suspend fun update(openingBalance: BigDecimal, endingBalance: BigDecimal, balanceBeforeClosing: BigDecimal, ledgerId: Long)

    /**
     * Gets ledger items with date range and pagination.
     *
     * @return list of ledger items
     */
    suspend fun getItems(account: Account, period: Period, date: LocalDate, includingClosing: Boolean = true, owner: Owner): List<LedgerItem>

    /**
     * Returns all descendant ledgers in optimized order (by level, then by name).
     *
     * This is useful for displaying hierarchical account structures efficiently.
     * The order matches the database layer's optimized query order.
     */
    suspend fun getChildren(allAccounts: Map<Long, Account>, account: Account, period: Period, date: LocalDate, owner: Owner): List<Ledger>

    /**
     * Closes accounts for the given cycle and date.
     */
    suspend fun close(period: Period, date: LocalDate, ledgers: List<Ledger>, owner: Owner, createEntryFn: suspend (CreateEntryRequest) -> Unit)
}
