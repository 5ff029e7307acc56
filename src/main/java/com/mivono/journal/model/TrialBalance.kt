/*
 * Holds a period's nonzero account balances as of a date, with the debit-normal total stored in
 * sum. create drops zero balances, rejects non-positive balances on every account except
 * CAPITAL_ID, and records the debit total. validate requires a non-empty list, equal debit and
 * credit sides, and a sum equal to the debit total, and throws IllegalArgumentException on any
 * failure.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class TrialBalance(
    val period: Period,
    val date: LocalDate,
    val accounts: List<AccountBalance>,
    val sum: BigDecimal,
) {
  fun balanced(): Triple<Boolean, BigDecimal, BigDecimal> {
    var drTotal = BigDecimal.ZERO
    var crTotal = BigDecimal.ZERO
    accounts.forEach { ab ->
      if (ab.account.debitNormalBalance) drTotal = drTotal.add(ab.balance)
      else crTotal = crTotal.add(ab.balance)
    }
    // compareTo ignores scale, so 10.0 and 10.00 count as balanced, which equals would not allow.
    return Triple(drTotal.compareTo(crTotal) == 0, drTotal, crTotal)
  }

  /** Validates data is in valid state. */
  fun validate() {
    require(accounts.isNotEmpty()) { "empty accounts" }
    val (isBalanced, drTotal, crTotal) = balanced()
    require(isBalanced) { "unbalanced: DR $drTotal is not equal to CR $crTotal" }
    require(drTotal.compareTo(sum) == 0) {
      "sum $sum not match accounts: $drTotal"
    }
  }

  companion object {
    fun create(
        period: Period,
        date: LocalDate,
        accounts: List<AccountBalance>
    ): TrialBalance {
      val nonZeroAccounts = accounts.filter { it.balance.compareTo(BigDecimal.ZERO) != 0 }
      var drTotal = BigDecimal.ZERO
      for (ab in nonZeroAccounts) {
        // only the account with id 1 may have a negative balance
        if (ab.account.id != CAPITAL_ID && ab.balance.compareTo(BigDecimal.ZERO) <= 0) {
          throw IllegalArgumentException("${ab.account.title} has negative balance ${ab.balance}")
        }
        if (ab.account.debitNormalBalance) drTotal = drTotal.add(ab.balance)
      }
      return TrialBalance(period, date, nonZeroAccounts, drTotal)
    }
  }
}
