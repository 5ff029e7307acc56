/*
 * Immutable snapshot of the trial balance list screen. Its defaults show the yearly period ending
 * today, offer every period, have no currency, and count as loading until the first fetch
 * finishes.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Period
import com.mivono.journal.model.TrialBalance
import java.time.LocalDate

data class TrialBalanceListUiState(
    val trialBalances: List<TrialBalance> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.YEARLY,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
