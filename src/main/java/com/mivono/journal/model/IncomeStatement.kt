/*
 * Builds an income statement from a trial balance by keeping only the revenue and expense balances
 * and netting them into one figure.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class IncomeStatement(
    val period: Period,
    val date: LocalDate,
    val accounts: List<AccountBalance>,
    val netIncome: BigDecimal
) {
    companion object {
        fun fromTrialBalance(tb: TrialBalance): IncomeStatement {
            tb.validate()
            val accounts = mutableListOf<AccountBalance>()
            var netIncome = BigDecimal.ZERO
            // Expenses reduce net income, so revenues of 500 and expenses of 200 give 300; other
            // elements, such as assets, are dropped.
            tb.accounts.forEach { balance ->
                when (balance.account.accountingElement) {
                    AccountingElement.REVENUES -> {
                        accounts += balance
                        netIncome += balance.balance
                    }
                    AccountingElement.EXPENSES -> {
                        accounts += balance
                        netIncome -= balance.balance
                    }
                    else -> Unit
                }
            }
            return IncomeStatement(tb.period, tb.date, accounts, netIncome)
        }
    }

    /**
     * True when the trial balance held no revenue or expense accounts.
     */
    val isEmpty: Boolean
        get() = accounts.isEmpty()
}
