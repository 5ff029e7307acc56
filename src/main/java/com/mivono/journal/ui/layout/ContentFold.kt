/*
 * Holds a fold's edges in Dp and widens a hairline fold to a visible gap about its center, keeping
 * its long axis unchanged.
 */
package com.mivono.journal.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ContentFold(
    val left: Dp,
    val top: Dp,
    val right: Dp,
    val bottom: Dp,
) {
    val width: Dp get() = right - left
    val height: Dp get() = bottom - top

    fun withVisibleGap(gap: Dp = 24.dp): ContentFold =
        when {
            // A vertical hinge thinner than the gap, e.g. left 100, right 100, gap 24, becomes
            // left 88, right 112.
            height > width && width < gap && height > 0.dp -> {
                val center = (left + right) / 2f
                val halfGap = gap / 2f
                copy(left = center - halfGap, right = center + halfGap)
            }

            width > height && height < gap && width > 0.dp -> {
                val center = (top + bottom) / 2f
                val halfGap = gap / 2f
                copy(top = center - halfGap, bottom = center + halfGap)
            }

            else -> this
        }
}
