/*
 * Extension helpers over lists of AccountBalance for building statements: one ordering, and
 * BigDecimal sums that are either split by normal-balance side or limited to revenue or expense
 * accounts.
 */
package com.mivono.journal.model

import java.math.BigDecimal

/** Returns the balances sorted by accounting element, then the account with id 1 first, then by title. */
fun List<AccountBalance>.defaultSort(): List<AccountBalance> {
  val elementComparator =
      compareBy<AccountBalance> { it.account.accountingElement.ordinal }
  return sortedWith { o1, o2 ->
    val elementDiff = elementComparator.compare(o1, o2)
    // The element ordinal decides first, and the capital check and title comparison only break
    // ties within the same element.
    if (elementDiff != 0) return@sortedWith elementDiff
    when {
      o1.account.id == CAPITAL_ID -> -1
      o2.account.id == CAPITAL_ID -> 1
      else -> o1.account.title.compareTo(o2.account.title)
    }
  }
}

/**
 * Returns (debit, credit): each balance goes to the debit side when its account is debit-normal
 * and to credit otherwise, so debit-normal 100 and credit-normal 40 give (100, 40), and an empty
 * list gives (0, 0).
 */
fun List<AccountBalance>.totals(): Pair<BigDecimal, BigDecimal> {
  var debitTotal = BigDecimal.ZERO
  var creditTotal = BigDecimal.ZERO
  forEach { accountBalance ->
    if (accountBalance.account.debitNormalBalance)
        debitTotal = debitTotal.add(accountBalance.balance)
    else creditTotal = creditTotal.add(accountBalance.balance)
  }
  return debitTotal to creditTotal
}

/**
 * Balances of accounts in any other element are skipped, and if none are left the result is zero.
 */
fun List<AccountBalance>.totalRevenue(): BigDecimal {
  return filter { it.account.accountingElement == AccountingElement.REVENUES }
      .fold(BigDecimal.ZERO) { acc, b -> acc.add(b.balance) }
}

fun List<AccountBalance>.totalExpense(): BigDecimal {
  return filter { it.account.accountingElement == AccountingElement.EXPENSES }
      .fold(BigDecimal.ZERO) { acc, b -> acc.add(b.balance) }
}
