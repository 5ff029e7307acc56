// Stand-in for the maker's com.mivono.pebble library (no registry serves it), written for this
// build on material3. It holds only the members the app calls.
package com.mivono.pebble

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** A row with [label] at the start and [value] at the end. */
@Composable
fun LabeledContent(label: String, value: String, modifier: Modifier = Modifier) {
    LabeledContent(label = label, modifier = modifier) {
        Text(
            value,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End,
        )
    }
}

/** A row with [label] at the start and [content] at the end. */
@Composable
fun LabeledContent(label: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(LocalItemContentPadding.current),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
        content()
    }
}

/** A [label] / [value] row that reacts to a tap; the value is shown in the accent colour. */
@Composable
fun LabeledValueButton(label: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(LocalItemContentPadding.current),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(value, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.primary)
    }
}

/** A row with [label] and a switch; tapping anywhere on the row flips it. */
@Composable
fun Toggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(LocalItemContentPadding.current),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * A row that chooses one of [options]: it shows [label] and the [selected] text, and a tap opens a
 * menu of the options, named by [optionLabel]. Choosing one calls [onSelect].
 */
@Composable
fun <T> Picker(
    label: String,
    selected: String,
    options: List<T>,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.DropdownList) { expanded = true }
                .padding(LocalItemContentPadding.current),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                label,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                selected,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        OptionsMenu(
            expanded = expanded,
            onDismiss = { expanded = false },
            options = options,
            optionLabel = optionLabel,
            selected = selected,
            onSelect = onSelect,
        )
    }
}

/**
 * A compact picker inside a row: a text button showing [label] that opens a menu of [options]
 * (the one named [selected] is checked). Choosing one calls [onSelect].
 */
@Composable
fun <T> PickerValue(
    label: String,
    selected: String,
    options: List<T>,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }, contentPadding = PaddingValues(horizontal = 8.dp)) {
            Text(label)
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }
        OptionsMenu(
            expanded = expanded,
            onDismiss = { expanded = false },
            options = options,
            optionLabel = optionLabel,
            selected = selected,
            onSelect = onSelect,
        )
    }
}

@Composable
private fun <T> OptionsMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    options: List<T>,
    optionLabel: (T) -> String,
    selected: String,
    onSelect: (T) -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        options.forEach { option ->
            val text = optionLabel(option)
            DropdownMenuItem(
                text = { Text(text) },
                onClick = {
                    onDismiss()
                    onSelect(option)
                },
                trailingIcon = if (text == selected) {
                    { Icon(Icons.Filled.Check, contentDescription = null) }
                } else {
                    null
                },
            )
        }
    }
}

/** How a [PlainTextField] sits in its row. */
sealed class PlainTextFieldAppearance {
    /** Fills the row's width; text starts at the leading edge. */
    object Standard : PlainTextFieldAppearance()

    /** A value at the end of a row: narrow, text aligned to the trailing edge. */
    class InlineValue : PlainTextFieldAppearance()
}

/** A text field without border or background, showing [placeholder] while empty. */
@Composable
fun PlainTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    singleLine: Boolean = true,
    contentPadding: PaddingValues = LocalItemContentPadding.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    appearance: PlainTextFieldAppearance = PlainTextFieldAppearance.Standard,
) {
    val inline = appearance is PlainTextFieldAppearance.InlineValue
    val textStyle = MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = if (inline) TextAlign.End else TextAlign.Start,
    )
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = if (inline) modifier.widthIn(min = 56.dp, max = 160.dp) else modifier.fillMaxWidth(),
        textStyle = textStyle,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.padding(contentPadding),
                contentAlignment = if (inline) Alignment.CenterEnd else Alignment.CenterStart,
            ) {
                if (value.isEmpty()) {
                    Text(
                        placeholder,
                        style = textStyle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                innerTextField()
            }
        },
    )
}

/** A drop-down menu of the app's menu items ([content] holds material3 DropdownMenuItems). */
@Composable
fun PebbleDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, content = content)
}
