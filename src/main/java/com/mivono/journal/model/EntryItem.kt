/*
 * One line of an entry: account, operation, amount; Entry sums DR lines only.
 */
package com.mivono.journal.model

import java.math.BigDecimal

data class EntryItem(
  val id: Long,
  val account: Account,
  val operation: Operation,
  val amount: BigDecimal,
)
