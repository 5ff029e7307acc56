/*
 * Groups a label and a drawing color with a list of chart points.
 */
package com.mivono.journal.ui.component

import androidx.compose.ui.graphics.Color

data class ChartSeries(
    val label: String,
    val color: Color,
    val points: List<ChartPoint>,
)
