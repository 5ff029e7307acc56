/*
 * Holds one editable entry line as form state, keeping the amount as raw text and parsing it on
 * each read.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Account
import com.mivono.journal.model.Operation
import java.math.BigDecimal
import java.util.UUID

/**
 * 一行分录（科目 + 借/贷 + 金额），[id] 默认取随机 [UUID]。
 */
data class EntryItemField(
    val id: String = UUID.randomUUID().toString(),
    val account: Account? = null,
    val operation: Operation = Operation.DR,
    val amount: String = "",
) {
    val amountAsBigDecimal: BigDecimal? get() = amount.toBigDecimalOrNull()
    /**
     * "0", "-5" or "abc" all yield false.
     */
    val isAmountValid: Boolean get() = amountAsBigDecimal?.let { it > BigDecimal.ZERO } == true
}
