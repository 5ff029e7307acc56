/*
 * Draws one or more dated currency series as a line chart, with a drag-to-inspect tooltip and, for
 * several series, a legend. Dates are placed on the x axis in proportion to their epoch-day offset
 * from the earliest date, and values on the y axis within a padded BigDecimal range. A single
 * selectedPoint state links the parts: the drag handler writes it, and both the tooltip and the
 * canvas overlay read it. Nothing is drawn when there are fewer than two points in total, or when
 * every point falls on the same date.
 */
package com.mivono.journal.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import java.math.BigDecimal
import java.time.LocalDate
import kotlin.math.abs

@Composable
fun LineChart(
    series: List<ChartSeries>,
    yAxisLabel: String,
    currency: String,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()
    val lineColor = MaterialTheme.colorScheme.onSurfaceVariant
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    val xLabelStyle = MaterialTheme.typography.labelSmall.copy(color = lineColor)

    // Set while a drag is in progress and cleared when the drag ends or is cancelled; a non-null
    // value shows the tooltip and the guide line.
    var selectedPoint by remember { mutableStateOf<ChartSelection?>(null) }

    val allPoints = series.flatMap { it.points }
    if (allPoints.size < 2) return

    // These distinct sorted dates drive both the x-axis labels and snapping during a drag.
    val allDates = allPoints.map { it.date }.distinct().sorted()
    val minDate = allDates.first()
    val maxDate = allDates.last()
    val dateRange = maxDate.toEpochDay() - minDate.toEpochDay()
    // This return keeps xPos from dividing by zero when every point shares one date.
    if (dateRange == 0L) return

    // Pad the value range by 5% on each side; a flat series gets a margin of one unit instead.
    val values = allPoints.map { it.value }
    val rawMin = values.min()
    val rawMax = values.max()
    val span = rawMax - rawMin
    val minVal: BigDecimal
    val maxVal: BigDecimal
    // compareTo is used rather than equals, because BigDecimal equals also compares scale, so 0
    // and 0.00 would not match. Example: values from 10 to 110 give a span of 100, a pad of 5 and
    // a range of 5 to 115.
    if (span.compareTo(BigDecimal.ZERO) == 0) {
        minVal = rawMin - BigDecimal.ONE
        maxVal = rawMax + BigDecimal.ONE
    } else {
        val pad = span * BigDecimal("0.05")
        minVal = rawMin - pad
        maxVal = rawMax + pad
    }
    val valRange = maxVal - minVal

    // Paddings are raw pixels, not dp; the 24px bottom pad leaves room for the date labels below
    // the axis.
    val leftPadPx = 0f
    val rightPadPx = 0f
    val topPadPx = 8f
    val bottomPadPx = 24f

    // Maps a date linearly across the drawable width. Example: with a dateRange of 30 days, w =
    // 300 and a date 15 days after minDate, the result is 150.
    fun xPos(w: Float, d: LocalDate): Float {
        val dayOffset = d.toEpochDay() - minDate.toEpochDay()
        return leftPadPx + (dayOffset.toFloat() / dateRange) * (w - leftPadPx - rightPadPx)
    }

    // The fraction is inverted because canvas y grows downward, so minVal lands at h - bottomPadPx
    // and maxVal at topPadPx. Values are converted to Float only at this point.
    fun yPos(h: Float, v: BigDecimal): Float {
        val fraction = (v - minVal).toFloat() / valRange.toFloat()
        return topPadPx + (h - topPadPx - bottomPadPx) * (1f - fraction)
    }

    // At most four evenly spaced dates are labelled on the x axis.
    val sampleLabels = if (allDates.size <= 4) {
        allDates
    } else {
        // Example: with 10 dates the step is 3, so indices 0, 3, 6 and 9 are labelled.
        // coerceAtMost guards against float rounding past the last index.
        val step = (allDates.size - 1) / 3f
        (0..3).map { allDates[(it * step).toInt().coerceAtMost(allDates.size - 1)] }
    }

    Column(modifier = modifier) {
        Text(
            text = yAxisLabel,
            style = MaterialTheme.typography.labelSmall,
            color = lineColor,
            modifier = Modifier
                .padding(start = 8.dp, bottom = 4.dp),
        )

        if (selectedPoint != null) {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f),
                modifier = Modifier.padding(horizontal = 8.dp).padding(bottom = 4.dp),
            ) {
                Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
                    Text(text = selectedPoint!!.date.formatLocalized(), style = MaterialTheme.typography.labelSmall)
                    selectedPoint!!.values.forEach { (label, value) ->
                        if (series.size > 1) {
                            Row {
                                Text(
                                    text = "$label: ",
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Bold,
                                )
                                Text(
                                    text = value.formattedAsCurrencyWithSymbol(currency),
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        } else {
                            Text(
                                text = value.formattedAsCurrencyWithSymbol(currency),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        }

        Box(modifier = Modifier.fillMaxWidth().height(140.dp).padding(horizontal = 8.dp)) {
            Canvas(
                modifier = Modifier.fillMaxWidth().height(140.dp)
                    .pointerInput(series) {
                        detectDragGestures(
                            onDragEnd = { selectedPoint = null },
                            onDragCancel = { selectedPoint = null },
                            onDrag = { change, _ ->
                                change.consume()
                                val w = size.width
                                val h = size.height
                                val fraction = ((change.position.x - leftPadPx) / (w - leftPadPx - rightPadPx)).coerceIn(0f, 1f)
                                val targetDay = minDate.toEpochDay() + (fraction * dateRange).toLong()
                                val nearest = allDates.minByOrNull { abs(it.toEpochDay() - targetDay) } ?: return@detectDragGestures
                                val sv = series.mapNotNull { s ->
                                    val pt = s.points.find { it.date == nearest }
                                    // A series with no point on the snapped date is left out of
                                    // the tooltip rather than shown as zero.
                                    if (pt != null) s.label to pt.value else null
                                }
                                selectedPoint = ChartSelection(nearest, sv)
                            },
                        )
                    },
            ) {
                val w = size.width
                val h = size.height
                // The baseline sits bottomPadPx above the bottom edge; the date labels are drawn
                // 4px below it.
                val axisY = h - bottomPadPx

                drawLine(
                    color = gridColor,
                    start = Offset(leftPadPx, axisY),
                    end = Offset(w - rightPadPx, axisY),
                    strokeWidth = 1f,
                )

                for (d in sampleLabels) {
                    val x = xPos(w, d)
                    val label = d.formatLocalized()
                    val bounds = textMeasurer.measure(
                        text = label,
                        style = TextStyle(color = lineColor, fontSize = xLabelStyle.fontSize),
                    )
                    // Each label is centred horizontally on its date's x position.
                    drawText(
                        textLayoutResult = bounds,
                        topLeft = Offset(x - bounds.size.width / 2f, axisY + 4f),
                    )
                }

                for (s in series) {
                    // A series with fewer than two points is skipped, because it cannot form a
                    // line.
                    if (s.points.size < 2) continue
                    val path = Path().apply {
                        // Points are sorted by date so the path always runs left to right, even if
                        // the input is unordered.
                        s.points.sortedBy { it.date }.forEachIndexed { index, point ->
                            val x = xPos(w, point.date)
                            val y = yPos(h, point.value)
                            if (index == 0) moveTo(x, y) else lineTo(x, y)
                        }
                    }
                    drawPath(path = path, color = s.color, style = Stroke(width = 2.dp.toPx()))
                }

                // Draws a vertical guide at the selected date and a dot on every series that has a
                // point there.
                selectedPoint?.let { sel ->
                    val selX = xPos(w, sel.date)
                    drawLine(
                        color = Color.Gray,
                        start = Offset(selX, topPadPx),
                        end = Offset(selX, axisY),
                        strokeWidth = 1.dp.toPx(),
                    )
                    for (s in series) {
                        // Series without a point on the selected date get no dot.
                        val pt = s.points.find { it.date == sel.date } ?: continue
                        drawCircle(
                            color = s.color,
                            radius = 4.dp.toPx(),
                            center = Offset(selX, yPos(h, pt.value)),
                        )
                    }
                }
            }
        }

        // The legend appears only for multiple series, matching the labelled rows in the tooltip.
        if (series.size > 1) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                series.forEach { s ->
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Canvas(modifier = Modifier.size(8.dp)) {
                            drawCircle(color = s.color)
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = s.label,
                            style = MaterialTheme.typography.labelSmall,
                            color = lineColor,
                        )
                    }
                }
            }
        }
    }
}
