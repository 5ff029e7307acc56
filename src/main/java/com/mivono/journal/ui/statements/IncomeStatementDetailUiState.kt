/*
 * Holds what the income statement detail screen shows: the period label, revenue and expense
 * account lists with their totals, net income, and loading and error status.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AppError
import java.math.BigDecimal

data class IncomeStatementDetailUiState(
    val dateRange: String = "",
    val revenues: List<AccountBalance> = listOf(),
    val expenses: List<AccountBalance> = listOf(),
    val totalRevenue: BigDecimal = BigDecimal.ZERO,
    val totalExpense: BigDecimal = BigDecimal.ZERO,
    val netIncome: BigDecimal = BigDecimal.ZERO,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
