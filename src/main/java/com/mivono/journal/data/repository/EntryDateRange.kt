/*
 * Holds an optional closed date range and an optional single through date.
 */
package com.mivono.journal.data.repository

import java.time.LocalDate
import kotlin.ranges.ClosedRange

data class EntryDateRange(
    val closedRange: ClosedRange<LocalDate>? = null,
    val throughRange: LocalDate? = null
)
