package com.mivono.journal.ui.entries

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Entry
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * UI state for the Entry List screen.
 */
data class EntryListUiState(
    val entries: List<Entry> = emptyList(),
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val endDate: LocalDate = LocalDate.now(),
    val period: Period = Period.DAILY,
    val searchQuery: String = "",
    val showClosingEntries: Boolean = false,
    val accountingCycles: List<Period> = Period.entries,
    val currency: String? = null,
    val ownerId: String? = null,
    val promptPreferences: Boolean = false,
    val scrollToTop: Int = 0,
)
