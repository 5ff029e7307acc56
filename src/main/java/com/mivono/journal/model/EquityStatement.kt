/*
 * Builds an equity statement from a trial balance by keeping its equity accounts and adding a net
 * income line, then totals them with contra accounts subtracted.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class EquityStatement(
  val period: Period,
  val date: LocalDate,
  val accounts: List<AccountBalance>,
  val equity: BigDecimal,
) {
  fun isEmpty(): Boolean = accounts.isEmpty()

  companion object {
    fun fromTrialBalance(trialBalance: TrialBalance, netIncomeAccount: Account): EquityStatement {
      // Rejects any account whose ID is not the net income ID.
      if (netIncomeAccount.id != NET_INCOME_ID) {
        throw IllegalArgumentException("invalid net income account ID")
      }

      val accounts: MutableList<AccountBalance> =
        trialBalance.accounts
          .filter {
            it.account.accountingElement == AccountingElement.EQUITY
          }
          .toMutableList()
      // Net income comes from an income statement built from the same trial balance.
      val balance: BigDecimal = IncomeStatement.fromTrialBalance(trialBalance).netIncome
      accounts.add(AccountBalance(netIncomeAccount, balance))
      val equity =
        accounts.fold(BigDecimal.ZERO) { total, accountBalance ->
          if (accountBalance.account.contra) {
            total.subtract(accountBalance.balance)
          } else {
            total.add(accountBalance.balance)
          }
        }
      return EquityStatement(trialBalance.period, trialBalance.date, accounts, equity)
    }
  }
}
