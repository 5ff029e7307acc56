/*
 * Position and size, in Dp, of one pane beside a fold.
 */
package com.mivono.journal.ui.layout

import androidx.compose.ui.unit.Dp

data class FoldPane(
    val left: Dp,
    val top: Dp,
    val width: Dp,
    val height: Dp,
)
