package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * Aggregate UI state for the balance sheet list screen.
 */
data class BalanceSheetListUiState(
    val balanceSheets: List<BalanceSheet> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.YEARLY,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val showChart: Boolean = false,
    val error: AppError? = null,
)
