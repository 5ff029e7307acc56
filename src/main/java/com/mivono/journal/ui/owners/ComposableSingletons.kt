/*
 * Holds fixed composable lambdas used by the owner screens: icons, button labels and section
 * footers whose content depends only on string resources and the theme. Each value is built once,
 * when the object is first accessed, so callers hand the same lambda instance to slot parameters
 * instead of creating a new one on every recomposition. Text is looked up with stringResource
 * inside each lambda, so it follows the locale active at composition time. Members with a RowScope
 * receiver fit slots that lay out their content in a row, such as Material 3 button content; the
 * rest fit plain slots.
 */
package com.mivono.journal.ui.owners

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.SectionFooter

object ComposableSingletons {
    val newOwnerIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Add, contentDescription = stringResource(R.string.new_owner))
    }

    val createOwnerDoneText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.done))
    }

    /**
     * Uses the theme's error color so the locked-preferences notice stands apart from neutral hint
     * footers.
     */
    val createOwnerLockedFooter: @Composable () -> Unit = @Composable {
        SectionFooter(text = stringResource(R.string.preferences_locked), color = MaterialTheme.colorScheme.error)
    }

    val createOwnerActiveHintFooter: @Composable () -> Unit = @Composable {
        SectionFooter(text = stringResource(R.string.owner_active_hint))
    }

    /**
     * Renders the same text as createOwnerDoneText, but as a separate lambda instance.
     */
    val editOwnerDoneText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.done))
    }

    val editOwnerLockedFooter: @Composable () -> Unit = @Composable {
        SectionFooter(text = stringResource(R.string.preferences_locked), color = MaterialTheme.colorScheme.error)
    }

    val editIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Edit, contentDescription = stringResource(R.string.edit))
    }

    val moreIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
    }

    val deleteMenuText: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.delete))
    }

    val deleteMenuIcon: @Composable () -> Unit = @Composable {
        // A null description marks the icon as decorative, so accessibility services skip it and
        // rely on the text shown with it.
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }

    val ownerDetailActiveHintFooter: @Composable () -> Unit = @Composable {
        SectionFooter(text = stringResource(R.string.owner_active_hint))
    }

    val activeCheckIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

    val activeLabeledContent: @Composable () -> Unit = @Composable {
        // Reuses the activeCheckIcon instance as the content slot, so the label is paired with the
        // primary-tinted check rather than a text value.
        LabeledContent(label = stringResource(R.string.active), content = activeCheckIcon)
    }

    val setActiveText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.set_active))
    }

    val deleteOwnerTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.delete_owner))
    }

    val deleteOwnerWarningText: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.delete_owner_warning))
    }

    val deleteAnywayText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.delete_anyway))
    }

    /**
     * The RowScope receiver lets this label be passed directly as button content.
     */
    val cancelText: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.cancel))
    }
}
