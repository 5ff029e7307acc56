// Stand-in for the maker's com.mivono.pebble library (no registry serves it), written for this
// build on material3. It holds only the members the app calls.
package com.mivono.pebble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The top bar of a screen: [title] in the middle, a back arrow on the leading side while [onBack]
 * is not null, and [actions] on the trailing side.
 */
@Composable
fun PebbleTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    actions: @Composable RowScope.() -> Unit = {},
) {
    PebbleTopBarLayout(title = title, containerColor = containerColor, actions = actions) {
        if (onBack != null) {
            BackButton(onBack)
        }
    }
}

/**
 * The top bar of a form: [title] in the middle, a text button labelled [cancelLabel] on the
 * leading side while [onCancel] is not null, and [actions] on the trailing side.
 */
@Composable
fun PebbleTopBar(
    title: String,
    onCancel: (() -> Unit)?,
    cancelLabel: String = stringResource(R.string.pebble_cancel),
    containerColor: Color = MaterialTheme.colorScheme.surface,
    actions: @Composable RowScope.() -> Unit = {},
) {
    PebbleTopBarLayout(title = title, containerColor = containerColor, actions = actions) {
        if (onCancel != null) {
            TextButton(onClick = onCancel) {
                Text(cancelLabel)
            }
        }
    }
}

object PebbleTopBarDefaults {
    /** The text of a top bar's primary (confirming) action. */
    @Composable
    fun OnPrimaryText(text: String) {
        Text(text = text, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/**
 * A top bar with a search field under its title. The field shows [query], reports edits to
 * [onQueryChange] and has a clear button while it holds text.
 */
@Composable
fun SearchTopBar(
    title: String,
    query: String,
    onQueryChange: (String) -> Unit,
    onBackClick: (() -> Unit)? = null,
    placeholder: String? = null,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth().background(containerColor)) {
        PebbleTopBarLayout(title = title, containerColor = containerColor, actions = actions) {
            if (onBackClick != null) {
                BackButton(onBackClick)
            }
        }
        SearchField(query = query, onQueryChange = onQueryChange, placeholder = placeholder)
    }
}

/** A plain top bar: the [title] content, centred or at the start, and [rightContent] at the end. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    centeredTitle: Boolean = false,
    rightContent: (@Composable RowScope.() -> Unit)? = null,
    title: @Composable () -> Unit,
) {
    val actions: @Composable RowScope.() -> Unit = { rightContent?.invoke(this) }
    if (centeredTitle) {
        CenterAlignedTopAppBar(title = title, actions = actions)
    } else {
        TopAppBar(title = title, actions = actions)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PebbleTopBarLayout(
    title: String,
    containerColor: Color,
    actions: @Composable RowScope.() -> Unit,
    navigationIcon: @Composable () -> Unit,
) {
    CenterAlignedTopAppBar(
        title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
    )
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.pebble_back),
        )
    }
}

@Composable
private fun SearchField(query: String, onQueryChange: (String) -> Unit, placeholder: String?) {
    val textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            textStyle = textStyle,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Box {
                    if (query.isEmpty() && placeholder != null) {
                        Text(
                            placeholder,
                            style = textStyle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                        )
                    }
                    innerTextField()
                }
            },
        )
        if (query.isNotEmpty()) {
            IconButton(onClick = { onQueryChange("") }) {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = stringResource(R.string.pebble_clear_text),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
