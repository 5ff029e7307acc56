/*
 * Holds one account's summed inflow and outflow for a cash flow statement.
 */
package com.mivono.journal.model

import java.math.BigDecimal

data class CashFlowItem(
    val account: Account,
    val inflow: BigDecimal,
    val outflow: BigDecimal
)
