/*
 * Describes one entry line, which is valid only when its amount is above zero.
 */
package com.mivono.journal.model

import java.math.BigDecimal

data class CreateEntryRequestItem(
    val operation: Operation,
    val account: Account,
    val amount: BigDecimal
) {
    fun isValid(): Boolean {
        return amount > BigDecimal.ZERO
    }
}
