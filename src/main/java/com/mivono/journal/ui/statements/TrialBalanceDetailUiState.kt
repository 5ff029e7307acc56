/*
 * Holds the trial balance detail screen's rendered state; defaults describe a screen still
 * loading, with empty accounts, zero totals and no currency or error.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AppError
import java.math.BigDecimal

data class TrialBalanceDetailUiState(
    val dateRange: String = "",
    val accounts: List<AccountBalance> = emptyList(),
    val totalDebit: BigDecimal = BigDecimal.ZERO,
    val totalCredit: BigDecimal = BigDecimal.ZERO,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
