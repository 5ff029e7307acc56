/*
 * Builds a balance sheet from a trial balance by keeping its permanent accounts and rolling the
 * capital account forward with figures from an EquityStatement. The capital account is then
 * appended last, and asset, liability and equity totals are summed from the resulting list.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class BalanceSheet(
    val date: LocalDate,
    val accounts: List<AccountBalance>,
    val asset: BigDecimal = BigDecimal.ZERO,
    val liability: BigDecimal = BigDecimal.ZERO,
    val equity: BigDecimal = BigDecimal.ZERO
) {

    fun isEmpty() = accounts.isEmpty()

    fun getAccount(id: Long): AccountBalance? {
        // Returns the first account with a matching id, or null when none matches.
        return accounts.firstOrNull { it.account.id == id }
    }

    companion object {
        fun fromTrialBalance(
            trialBalance: TrialBalance,
            capitalAccount: Account,
            netIncomeAccount: Account
        ): BalanceSheet {
            val resultAccounts = mutableListOf<AccountBalance>()
            // The capital row is held apart so that it is added only once, after it has been
            // adjusted.
            var capitalAccountBalance: AccountBalance? = null
            for (item in trialBalance.accounts) {
                if (!item.account.temporary) {
                    // Account id 1 holds the capital balance
                    if (item.account.id == CAPITAL_ID) capitalAccountBalance = item
                    else resultAccounts.add(item)
                }
            }
            // When the trial balance has no capital row, capital starts at zero on the supplied
            // capitalAccount.
            capitalAccountBalance = capitalAccountBalance ?: AccountBalance(capitalAccount, BigDecimal.ZERO)
            val equityStatement = EquityStatement.fromTrialBalance(trialBalance, netIncomeAccount)
            var capital = capitalAccountBalance.balance
            // Example: capital 1000, net income 300 and another temporary account of 100 give a
            // capital of 1000 + 300 - 100 = 1200.
            equityStatement.accounts.forEach { item ->
                if (item.account.id == NET_INCOME_ID) {
                    capital = capital.add(item.balance)
                } else if (item.account.temporary) {
                    capital = capital.subtract(item.balance)
                }
            }
            // Capital is appended after every other permanent account, so it is always the last
            // entry.
            resultAccounts.add(AccountBalance(capitalAccountBalance.account, capital))

            var asset = BigDecimal.ZERO
            var liability = BigDecimal.ZERO
            var equity = BigDecimal.ZERO
            for (item in resultAccounts) {
                when (item.account.accountingElement) {
                    AccountingElement.ASSETS -> {
                        // A contra asset lowers the total: an asset of 500 plus a contra asset of
                        // 50 gives 450.
                        val balance = if (item.account.contra) item.balance.negate() else item.balance
                        asset = asset.add(balance)
                    }
                    // Liabilities are summed as they stand, with no contra sign flip.
                    AccountingElement.LIABILITIES -> liability = liability.add(item.balance)
                    AccountingElement.EQUITY -> {
                        val balance = if (item.account.contra) item.balance.negate() else item.balance
                        equity = equity.add(balance)
                    }
                    else -> {}
                }
            }

            return BalanceSheet(
                date = trialBalance.date,
                accounts = resultAccounts,
                asset = asset,
                liability = liability,
                equity = equity
            )
        }
    }
}
