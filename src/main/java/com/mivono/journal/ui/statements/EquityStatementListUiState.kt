/*
 * State of the equity statement list screen, whose defaults describe the first render: loading,
 * with no statements yet.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * endDate defaults to the system clock's date when the instance is built, and accountingCycles
 * offers every Period.
 */
data class EquityStatementListUiState(
    val statements: List<EquityStatement> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.YEARLY,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val showChart: Boolean = false,
    val error: AppError? = null,
)
