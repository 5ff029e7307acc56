/*
 * Holds composable lambdas that are created once with the object and shared by every caller, each
 * showing one string resource as Text. The values with a RowScope receiver fit row-based slots
 * such as Material3 button content. The plain no-argument ones fit slots that take any composable,
 * such as a title or body.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.journal.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsGenerateStatementsKt {

    internal val `lambda$1986591479`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.start))
    }

    internal val `lambda$1887907424`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ok))
    }

    internal val `lambda$1455293625`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.complete))
    }

    internal val `lambda$1705394904`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.all_statements_generated))
    }

    /**
     * This renders the same ok label as the earlier lambda but is a separate instance, so editing
     * one leaves the other's callers unchanged.
     */
    internal val `lambda$2010811361`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ok))
    }

    internal val `lambda$1578197562`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.app_name))
    }
}
