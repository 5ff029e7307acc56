/*
 * Immutable snapshot of what the income statement list screen displays.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.IncomeStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

data class IncomeStatementListUiState(
    val statements: List<IncomeStatement> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.YEARLY,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val showChart: Boolean = false,
    val error: AppError? = null
)
