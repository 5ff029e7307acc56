/*
 * Supplies fixed Compose content for entry creation: button labels, a warning message, a title, a
 * close icon and two symbol labels. Each value is a stateless lambda held in an object, so every
 * caller passing it as slot content shares one instance. Values with a RowScope receiver fit
 * Row-based slots such as button content.
 */
package com.mivono.journal.ui.entries

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.mivono.journal.R

// Shared composable content used by the entry creation screen.
internal object ComposableSingletonsCreateEntryKt {

    val `lambda$878558918`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.done))
    }


    /**
     * Shows the entry_before_closing_date_hint text in the error color, padded 16dp sideways and
     * 12dp vertically.
     */
    val `lambda$279896749`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.entry_before_closing_date_hint),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium
        )
    }


    /**
     * Same OK label as the value below, kept as a separate instance.
     */
    val `lambda$110912194`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }


    val `lambda$1340721434`: @Composable () -> Unit = {
        Text(stringResource(R.string.entry))
    }


    val `lambda$469985345`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }


    /**
     * The icon is a close glyph, but screen readers announce the delete string.
     */
    val `lambda$711315661`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.delete),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }


    /**
     * These literal symbols are not localized; fontWeight overrides the weight in bodyLarge.
     */
    val `lambda$-1851994675`: @Composable RowScope.() -> Unit = {
        Text(
            text = "=",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }


    val `lambda$1789666614`: @Composable RowScope.() -> Unit = {
        Text(
            text = "+",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
