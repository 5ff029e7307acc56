/*
 * Either tabs or a sidebar with a width and a hinge gap, zero by default.
 */
package com.mivono.journal.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class JournalWindow {
    data object Tabs : JournalWindow()

    data class Sidebar(
        val width: Dp,
        val hingeGap: Dp = 0.dp,
    ) : JournalWindow()
}
