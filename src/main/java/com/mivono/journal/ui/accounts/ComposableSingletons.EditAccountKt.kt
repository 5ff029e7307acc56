/*
 * Keeps two fixed composable lambdas for the edit account screen: a section header showing the
 * title string and a done label.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R
import com.mivono.pebble.SectionHeader

// Shared composable lambdas used by the edit account screen.
internal object ComposableSingletonsEditAccountKt {
  internal val `lambda$_1258411116`: @Composable () -> Unit = {
    SectionHeader(stringResource(R.string.title))
  }

  /**
   * The RowScope receiver fits a slot whose content is laid out in a row.
   */
  internal val `lambda$407853153`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.done))
  }
}
