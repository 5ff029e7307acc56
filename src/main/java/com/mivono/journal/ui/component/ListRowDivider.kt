/*
 * Provides one reusable composable that draws the separator between list rows, taking its color
 * from the current theme.
 */
package com.mivono.journal.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Pembatas tipis antarbaris list: start inset 16dp + warna `outlineVariant`.
 */
@Composable
fun ListRowDivider() {
    // Only the start edge is padded, so the line is indented at the start and reaches the end
    // edge.
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp),
        color = MaterialTheme.colorScheme.outlineVariant,
    )
}
