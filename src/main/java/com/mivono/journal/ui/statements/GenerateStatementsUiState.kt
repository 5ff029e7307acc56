/*
 * Holds the immutable state of the statement-generation screen: a chosen date with its bounds,
 * progress flags, the latest balance-sheet date text and an optional error.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AppError
import java.time.LocalDate

/**
 * Each construction without arguments reads today's date, while copy() keeps the dates already
 * held.
 */
data class GenerateStatementsUiState(
    val date: LocalDate = LocalDate.now(),
    val minDate: LocalDate? = null,
    val maxDate: LocalDate = LocalDate.now(),
    val canGenerate: Boolean = false,
    val isGenerating: Boolean = false,
    val isComplete: Boolean = false,
    val allUpToDate: Boolean = false,
    val latestBalanceSheetDate: String = "",
    val error: AppError? = null,
)
