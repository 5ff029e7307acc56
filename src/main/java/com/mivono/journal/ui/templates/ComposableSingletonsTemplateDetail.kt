/*
 * Top-level composable lambdas supply the icons and labels of the template detail screen, each
 * read from string resources when it is composed. Each value is one shared instance that callers
 * hand into component slots.
 */
package com.mivono.journal.ui.templates

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R
import com.mivono.pebble.LocalItemContentPadding

/**
 * The icon has no visible label, so its content description is what screen readers announce.
 */
internal val moreVertIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
}

internal val deleteReminderText: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_reminder))
}

/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal val notificationsOffIcon: @Composable () -> Unit = {
    Icon(Icons.Default.NotificationsOff, contentDescription = null)
}

internal val deleteTemplateText: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_template))
}

internal val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = null)
}

/**
 * The padding comes from LocalItemContentPadding where the hint is placed, so it follows whatever
 * value that spot provides.
 */
internal val addReminderHintText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_reminder_hint),
        modifier = Modifier.padding(LocalItemContentPadding.current),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * This shows the same delete_template string as deleteTemplateText but is a separate instance for
 * button use.
 */
internal val deleteTemplateButtonText: @Composable () -> Unit = {
    Text(stringResource(R.string.delete_template))
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons, so this can be passed
 * straight in.
 */
internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.delete))
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}
