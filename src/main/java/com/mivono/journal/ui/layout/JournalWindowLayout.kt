/*
 * Decides whether the journal window shows a sidebar or tabs, and finds the larger pane beside a
 * content fold. Both public functions first call split, which clamps the fold to the window and
 * classifies it as a tall book split or a wide laptop split, or as none. choose sizes the sidebar
 * from the pane before a book fold, uses tabs for a laptop fold, and otherwise picks by window
 * width. largerPane returns the bigger of the two areas on either side of the fold.
 */
package com.mivono.journal.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.ranges.coerceIn

/**
 * Picks the journal's window layout from the window size and an optional content fold.
 */
object JournalWindowLayout {
    val TabletMinWidth = 600.dp
    val SidebarWidth = 320.dp
    private val MinimumSide = 200.dp

    fun choose(width: Dp, height: Dp, fold: ContentFold?, ltr: Boolean = true): JournalWindow =
        when (val split = split(width, height, fold)) {
            is Split.Book -> {
                // The pane before the fold in reading order gives the sidebar's width. For a width
                // of 800 dp and a fold from 390 to 410 dp, this is 390 dp in left-to-right order
                // and 800 − 410 = 390 dp in right-to-left order.
                val leftPane = if (ltr) split.fold.left else width - split.fold.right
                JournalWindow.Sidebar(leftPane, split.fold.width)
            }
            is Split.Laptop -> JournalWindow.Tabs
            // Without a usable split, a window 600 dp wide or wider gets a fixed 320 dp sidebar.
            null -> if (width >= TabletMinWidth) {
                JournalWindow.Sidebar(SidebarWidth)
            } else {
                JournalWindow.Tabs
            }
        }

    fun largerPane(width: Dp, height: Dp, fold: ContentFold?): FoldPane? =
        when (val split = split(width, height, fold)) {
            null -> null
            is Split.Book -> {
                val region = split.fold
                val start = region.left
                val end = width - region.right
                // A tie goes to the start pane. For a width of 800 dp and a fold from 300 to 320
                // dp, start is 300 and end is 480, so the pane right of the fold wins.
                if (start >= end) {
                    FoldPane(0.dp, 0.dp, start, height)
                } else {
                    FoldPane(region.right, 0.dp, end, height)
                }
            }
            is Split.Laptop -> {
                val region = split.fold
                val top = region.top
                val bottom = height - region.bottom
                // The same rule applied vertically: a tie keeps the top pane.
                if (top >= bottom) {
                    FoldPane(0.dp, 0.dp, width, top)
                } else {
                    FoldPane(0.dp, region.bottom, width, bottom)
                }
            }
        }

    /**
     * Clamps the fold to the window; a fold at least twice as tall as wide is a book split,
     * one at least twice as wide as tall is a laptop split, provided both sides keep [MinimumSide].
     */
    private fun split(width: Dp, height: Dp, fold: ContentFold?): Split? {
        if (fold == null || width <= 0.dp || height <= 0.dp) return null
        val visibleFold = fold.withVisibleGap()
        // Clamping first means a fold lying partly outside the window is measured only by its
        // visible part.
        val left = visibleFold.left.coerceIn(0.dp, width)
        val top = visibleFold.top.coerceIn(0.dp, height)
        val right = visibleFold.right.coerceIn(0.dp, width)
        val bottom = visibleFold.bottom.coerceIn(0.dp, height)
        val clamped = ContentFold(left, top, right, bottom)
        // A fold wholly off-screen or of zero thickness collapses here and gives no split.
        if (clamped.width <= 0.dp || clamped.height <= 0.dp) return null
        return when {
            // A 20 × 800 dp fold is a book split because 800 ≥ 40. A roughly square fold matches
            // neither branch and gives null.
            clamped.height >= clamped.width * 2f -> {
                // Both sides need at least 200 dp. For a width of 500 dp and a fold from 290 to
                // 310 dp, the right side is only 190 dp, so there is no split.
                val leftReachable = left >= MinimumSide
                val rightReachable = width - right >= MinimumSide
                if (leftReachable && rightReachable) Split.Book(clamped) else null
            }
            clamped.width >= clamped.height * 2f -> {
                val topReachable = top >= MinimumSide
                val bottomReachable = height - bottom >= MinimumSide
                if (topReachable && bottomReachable) Split.Laptop(clamped) else null
            }
            else -> null
        }
    }

    private sealed class Split {
        abstract val fold: ContentFold

        data class Book(override val fold: ContentFold) : Split()

        data class Laptop(override val fold: ContentFold) : Split()
    }
}
