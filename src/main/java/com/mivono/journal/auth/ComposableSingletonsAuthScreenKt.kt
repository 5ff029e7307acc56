/*
 * Holds a reusable composable lambda that shows the localized authentication-enabled label as the
 * content of a button row.
 */
package com.mivono.journal.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.journal.R

internal val authEnabledButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.authentication_enabled)) }
