/*
 * Immutable line holding a date, comment, operation and amount; entryItem defaults to null and
 * closing to false.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class LedgerItem(
    val entryItem: Long? = null,
    val date: LocalDate,
    val comment: String,
    val operation: Operation,
    val amount: BigDecimal,
    val closing: Boolean = false,
)
