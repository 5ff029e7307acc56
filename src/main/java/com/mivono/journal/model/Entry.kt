package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class Entry(
  val id: Long,
  val date: LocalDate,
  val comment: String,
  val items: List<EntryItem> = emptyList(),
  val isClosing: Boolean,
  val amount: BigDecimal = BigDecimal.ZERO,
) {
  /**
   * Sums only DR item amounts and is zero with no items; debits of 30 and 20 give 50.
   */
  val calculatedAmount: BigDecimal
    get() =
      items
        .filter { it.operation == Operation.DR }
        .fold(BigDecimal.ZERO) { sum, item -> sum.add(item.amount) }

  // A closing entry that moves net income between the accounts with IDs 2 and 1, in either order.
  val isNetIncomeClosingEntry: Boolean
    get() = items.size == 2 &&
      ((items[0].account.id == NET_INCOME_ID &&
        items[1].account.id == CAPITAL_ID) ||
      (items[1].account.id == NET_INCOME_ID &&
        items[0].account.id == CAPITAL_ID))

  companion object {
    // Upper bound on comment length, in characters.
    const val MAX_COMMENT_LENGTH = 4096
  }
}
