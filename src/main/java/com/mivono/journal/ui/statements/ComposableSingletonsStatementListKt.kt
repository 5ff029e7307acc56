/*
 * Holds composable lambdas that are created once with the object and shared by callers: a generate
 * label for a row-based slot, a more-options icon, a trial-balances label and two icons. Each text
 * comes from string resources, so it follows the device locale.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.journal.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsStatementListKt {

    internal val `lambda$-1453642051`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.generate))
    }

    /**
     * The icon gets a description from resources because it shows no visible text, so screen
     * readers can still announce its purpose.
     */
    internal val `lambda$-658248260`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(R.string.more),
        )
    }

    internal val `lambda$-858775284`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.show_trial_balances))
    }

    /**
     * A null description marks the icon as decorative, so accessibility services skip it and
     * nearby text must carry the meaning.
     */
    internal val `lambda$1421627433`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Checklist,
            contentDescription = null,
        )
    }

    internal val `lambda$1312625214`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }
}
