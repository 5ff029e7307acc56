/*
 * Holds the input for a new journal entry, with checks on its comment and a total of its debit
 * lines.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class CreateEntryRequest(
    val date: LocalDate,
    val comment: String,
    val items: List<CreateEntryRequestItem>,
    val isClosing: Boolean = false,
    val exclusivePeriod: Period? = null
) {
    fun isCommentValid(): Boolean {
        // Both checks use the trimmed text, so the comment must be 1 to 4096 characters and
        // whitespace alone fails.
        return comment.trim().isNotEmpty() && comment.trim().count() <= 4096
    }

    // Sum of the debit-side amounts
    fun getAmount(): BigDecimal {
        // Returns zero when no item is a debit.
        return items.filter { it.operation == Operation.DR }
            .fold(BigDecimal.ZERO) { sum, element -> sum + element.amount }
    }
}
