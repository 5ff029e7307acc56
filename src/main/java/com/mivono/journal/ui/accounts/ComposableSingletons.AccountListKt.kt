/*
 * Supplies one composable lambda: an add icon whose content description is the new-account string,
 * built once on the object and shared by every reader.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R

// Shared composable lambdas used by the account list screen.
internal object ComposableSingletonsAccountListKt {
  internal val `lambda$1986915322`: @Composable () -> Unit = {
    Icon(
      Icons.Default.Add,
      stringResource(R.string.new_account),
    )
  }
}
