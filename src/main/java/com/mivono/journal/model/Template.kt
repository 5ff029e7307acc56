/*
 * A saved entry with a comment and items, whose amount is the sum of its DR items, or zero when
 * there are none.
 */
package com.mivono.journal.model

import java.math.BigDecimal

data class Template(
    val id: Long,
    val comment: String,
    val items: List<CreateEntryRequestItem>,
    val isFavorite: Boolean = false,
) {
  val amount: BigDecimal
    get() = items.filter { it.operation == Operation.DR }.map { it.amount }.fold(BigDecimal.ZERO, BigDecimal::add)
}
