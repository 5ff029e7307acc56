// Stand-in for the maker's com.mivono.pebble library (no registry serves it), written for this
// build on material3. It holds only the members the app calls.
package com.mivono.pebble

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** Padding an item row puts around its content; each [Section] provides it to its items. */
val LocalItemContentPadding: ProvidableCompositionLocal<PaddingValues> =
    compositionLocalOf { PaddingValues(horizontal = 16.dp, vertical = 12.dp) }

/** What the items of a [Section] are: plain rows, or form fields and controls (tighter rows). */
enum class SectionItemRole {
    Default,
    Form,
}

/** Receiver of a [Section]'s content: each [item] call adds one row to the section. */
interface SectionScope {
    fun item(content: @Composable () -> Unit)
}

private class SectionScopeImpl : SectionScope {
    val items = mutableListOf<@Composable () -> Unit>()

    override fun item(content: @Composable () -> Unit) {
        items += content
    }
}

/**
 * A group of rows on one rounded card, with an optional header above it and footer below it.
 * The rows are separated by dividers and get [LocalItemContentPadding].
 */
@Composable
fun Section(
    title: String? = null,
    footer: (@Composable () -> Unit)? = null,
    role: SectionItemRole = SectionItemRole.Default,
    content: SectionScope.() -> Unit,
) {
    SectionLayout(
        header = title?.let { text -> { SectionHeader(text) } },
        footer = footer,
        role = role,
        content = content,
    )
}

/** A [Section] whose header is a composable rather than a text. */
@Composable
fun Section(
    title: @Composable () -> Unit,
    footer: (@Composable () -> Unit)? = null,
    role: SectionItemRole = SectionItemRole.Default,
    content: SectionScope.() -> Unit,
) {
    SectionLayout(header = title, footer = footer, role = role, content = content)
}

/** A [Section] whose footer is a text rather than a composable. */
@Composable
fun Section(
    title: String?,
    footer: String,
    role: SectionItemRole = SectionItemRole.Default,
    content: SectionScope.() -> Unit,
) {
    SectionLayout(
        header = title?.let { text -> { SectionHeader(text) } },
        footer = { SectionFooter(footer) },
        role = role,
        content = content,
    )
}

@Composable
private fun SectionLayout(
    header: (@Composable () -> Unit)?,
    footer: (@Composable () -> Unit)?,
    role: SectionItemRole,
    content: SectionScope.() -> Unit,
) {
    val scope = SectionScopeImpl()
    scope.content()
    val items = scope.items
    val itemPadding = when (role) {
        SectionItemRole.Default -> PaddingValues(horizontal = 16.dp, vertical = 12.dp)
        SectionItemRole.Form -> PaddingValues(horizontal = 16.dp, vertical = 6.dp)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        if (header != null) {
            Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 6.dp)) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
                    ProvideTextStyle(MaterialTheme.typography.labelLarge) {
                        header()
                    }
                }
            }
        }
        // A section without items shows no empty card.
        if (items.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surface),
            ) {
                CompositionLocalProvider(
                    LocalItemContentPadding provides itemPadding,
                    LocalContentColor provides MaterialTheme.colorScheme.onSurface,
                ) {
                    items.forEachIndexed { index, item ->
                        if (index > 0) {
                            HorizontalDivider(
                                modifier = Modifier.padding(start = 16.dp),
                                color = MaterialTheme.colorScheme.outlineVariant,
                            )
                        }
                        item()
                    }
                }
            }
        }
        if (footer != null) {
            Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 6.dp)) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
                    ProvideTextStyle(MaterialTheme.typography.bodySmall) {
                        footer()
                    }
                }
            }
        }
    }
}

/** The header text of a section. */
@Composable
fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** The footer text of a section; [color] defaults to the muted content colour. */
@Composable
fun SectionFooter(text: String, color: Color = Color.Unspecified) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.bodySmall,
        color = if (color == Color.Unspecified) MaterialTheme.colorScheme.onSurfaceVariant else color,
    )
}

/** A full-width row of a list or section, padded by [contentPadding]. */
@Composable
fun ListRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = LocalItemContentPadding.current,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** A row that navigates somewhere: its title, an optional subtitle and value, and a chevron. */
@Composable
fun NavigationRow(
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
    value: String? = null,
) {
    ListRow(modifier = Modifier.clickable(role = Role.Button, onClick = onClick)) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) {
                Text(
                    subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        if (value != null) {
            Text(
                value,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        DisclosureIndicator()
    }
}

/** The chevron at the end of a row that leads to another screen. */
@Composable
fun DisclosureIndicator() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
