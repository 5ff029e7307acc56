/*
 * Immutable snapshot of everything the cash flow statement list renders; updates replace it with a
 * copy.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * Defaults describe the first load: loading, no statements, a yearly period ending on today's date
 * at construction, every `Period` offered.
 */
data class CashFlowStatementListUiState(
    val statements: List<CashFlowStatement> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.YEARLY,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val showChart: Boolean = false,
    val error: AppError? = null,
)
