package com.mivono.journal.ui.component

import java.math.BigDecimal
import java.time.LocalDate

/** One point on a chart: a value at a date. */
data class ChartPoint(
    val date: LocalDate,
    val value: BigDecimal,
)
