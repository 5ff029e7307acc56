/*
 * Immutable screen state for a balance sheet detail: asset, liability and equity account balances
 * with their totals, a date label and an optional currency.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AppError
import java.math.BigDecimal

/**
 * The defaults describe a screen that is still loading: isLoading is true, lists are empty, totals
 * are zero, and there is no currency or error.
 */
data class BalanceSheetDetailUiState(
    val dateLabel: String = "",
    val assets: List<AccountBalance> = emptyList(),
    val liabilities: List<AccountBalance> = emptyList(),
    val equity: List<AccountBalance> = emptyList(),
    val totalAsset: BigDecimal = BigDecimal.ZERO,
    val totalLiability: BigDecimal = BigDecimal.ZERO,
    val totalEquity: BigDecimal = BigDecimal.ZERO,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
