/*
 * Pairs a chart date with a list of labelled decimal values.
 */
package com.mivono.journal.ui.component

import java.math.BigDecimal
import java.time.LocalDate
import kotlin.Pair

data class ChartSelection(
    val date: LocalDate,
    val values: List<Pair<String, BigDecimal>>,
)
