/*
 * Holds fixed composable lambdas for the account detail screen: delete and cancel labels, a
 * message that an account in use cannot be deleted, and edit and delete icons. Each only reads a
 * string resource. Because each is a val on an object, it is built once and every reader gets the
 * same instance.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R

// Shared composable lambdas used by the account detail screen.
internal object ComposableSingletonsAccountDetailKt {
  internal val `lambda$1586134338`: @Composable () -> Unit = {
    Text(stringResource(R.string.delete))
  }

  internal val `lambda$1889021729`: @Composable () -> Unit = {
    Text(stringResource(R.string.account_in_use_cannot_delete))
  }

  /**
   * The RowScope receiver lets this fill a slot whose content is laid out in a row, unlike the
   * plain delete label above.
   */
  internal val `lambda$278528103`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }

  internal val `lambda$_327246679`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete))
  }

  /**
   * The string is passed as the icon's content description, which accessibility services read
   * aloud.
   */
  internal val `lambda$_525833073`: @Composable () -> Unit = {
    Icon(
      Icons.Default.Edit,
      stringResource(R.string.edit),
    )
  }

  internal val `lambda$_1092745106`: @Composable () -> Unit = {
    Icon(
      Icons.Default.Delete,
      stringResource(R.string.delete),
    )
  }
}
