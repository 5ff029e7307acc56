/*
 * Holds what the cash flow statement detail screen draws: the period label, nonzero inflow and
 * outflow rows, the totals, the currency, the loading flag and any error.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.CashFlowItem
import java.math.BigDecimal

/**
 * The defaults set the first frame: isLoading starts true so progress shows before the first fetch
 * ends, and all amounts start at zero.
 */
data class CashFlowStatementDetailUiState(
    val dateRange: String = "",
    val inflowItems: List<CashFlowItem> = emptyList(),
    val outflowItems: List<CashFlowItem> = emptyList(),
    val totalInflow: BigDecimal = BigDecimal.ZERO,
    val totalOutflow: BigDecimal = BigDecimal.ZERO,
    val netInflow: BigDecimal = BigDecimal.ZERO,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
