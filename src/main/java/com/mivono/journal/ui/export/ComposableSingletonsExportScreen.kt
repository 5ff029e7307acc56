/*
 * Provides a shared composable lambda that renders the localized export label inside a button's
 * row content.
 */
package com.mivono.journal.ui.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.journal.R

internal val exportButtonContent: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.export))
}
