/*
 * Tracks one account's ledger for a period; calculate folds the items into an ending balance, and
 * append adds an item and then recalculates so the balances match the items.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class Ledger(
    val id: Long? = null,
    val account: Account,
    val period: Period,
    val date: LocalDate,
    var openingBalance: BigDecimal? = null,
    var endingBalance: BigDecimal? = null,
    var items: List<LedgerItem> = listOf(),
    var balanceBeforeClosing: BigDecimal? = null
) {
    val isGeneral: Boolean
        get() = account.generalLedger

    val hasNormalBalance: Boolean
        get() {
            // Accounts with ids 1 and 2 are always treated as having a normal balance
            if (account.id == CAPITAL_ID || account.id == NET_INCOME_ID) {
                return true
            }
            // Any other account counts as normal while its ending balance, taken as zero if not
            // yet calculated, is not negative.
            return (endingBalance ?: BigDecimal.ZERO) >= BigDecimal.ZERO
        }

    val closed: Boolean
        get() = openingBalance != null && endingBalance != null

    fun calculate() {
        // A missing opening balance is an error for permanent accounts, while other accounts start
        // from zero.
        if (openingBalance == null) {
            if (account.permanent) {
                throw IllegalStateException("No opening balance.")
            }
            openingBalance = BigDecimal.ZERO
        }
        var newBalance = openingBalance!!
        // Items on the normal side add and all others subtract, so a debit-normal account opening
        // at 100 with DR 30 and CR 10 ends at 120.
        items.forEach { item ->
            if (account.debitNormalBalance && item.operation == Operation.DR ||
                account.creditNormalBalance && item.operation == Operation.CR
            ) {
                newBalance += item.amount
            } else {
                newBalance -= item.amount
            }
        }
        endingBalance = newBalance
        balanceBeforeClosing = newBalance
    }

    fun append(item: LedgerItem) {
        items = items + item
        calculate()
    }
}
