/*
 * Keeps three fixed composable lambdas for the create account screen: clear and done labels, and a
 * section footer with a hint string. Each only reads a string resource.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R
import com.mivono.pebble.SectionFooter

// Shared composable lambdas used by the create account screen.
internal object ComposableSingletonsCreateAccountKt {
  internal val `lambda$1461886900`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.clear))
  }

  /**
   * This has no receiver, unlike the two RowScope labels, so it fits a slot typed as a plain
   * composable lambda.
   */
  internal val `lambda$1862049904`: @Composable () -> Unit = {
    SectionFooter(stringResource(R.string.same_element_hint))
  }

  internal val `lambda$495702995`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.done))
  }
}
