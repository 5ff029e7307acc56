/*
 * Shows one saved template: its comment, its list of account lines with amounts, its reminder
 * switch, plus actions to favourite it, delete its reminder or delete it. TemplateDetail connects
 * to a Hilt view model, collects its state in a lifecycle-aware way and reacts to one-off events.
 * TemplateDetailContent only draws that state. It sends every user action back as a
 * TemplateDetailAction through onAction, and changes show up only when the view model emits new
 * state. The delete dialog depends only on uiState.showDeleteConfirmation, so the view model
 * decides when it opens and closes.
 */
package com.mivono.journal.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivono.journal.R
import com.mivono.journal.model.Operation
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formattedAsCurrency
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.PebbleDropdownMenu
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.Toggle

@Composable
fun TemplateDetail(viewModel: TemplateDetailViewModel = hiltViewModel()) {
    // CompositionLocals can only be read during composition, so the navigator is captured here for
    // the event-collecting coroutine below.
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition. It is passed down so that events handled
    // here appear in the content's Scaffold SnackbarHost.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. showSnackbar suspends until the snackbar is dismissed, so a second error
    // event waits until the first message has gone.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is TemplateDetailEvent.NavigateBack -> navigator.popBackStack()
                is TemplateDetailEvent.ShowError -> snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }

    // Passing the method reference keeps the content free of the view model, so it can be driven
    // from any state and callback.
    TemplateDetailContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

@Composable
fun TemplateDetailContent(
    uiState: TemplateDetailUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (TemplateDetailAction) -> Unit,
) {
    val navigator = LocalNavigator.current
    // Menu expansion is purely local UI state. Because it uses remember rather than
    // rememberSaveable, it resets to closed on configuration change.
    var showMenu by remember { mutableStateOf(false) }

    // Copying to a local val lets the null checks below smart-cast template inside the lambdas.
    val template = uiState.template

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.template),
                onBack = { navigator.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (template != null) {
                        // Shown only once a template is loaded. Star shape and tint follow
                        // template.isFavorite, so the icon changes only after the view model
                        // publishes updated state.
                        IconButton(onClick = { onAction(TemplateDetailAction.OnToggleFavorite) }) {
                            Icon(
                                imageVector = if (template.isFavorite) Icons.Filled.Star else Icons.Outlined.StarBorder,
                                contentDescription = stringResource(R.string.set_as_favorite),
                                tint = if (template.isFavorite) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                    IconButton(onClick = { showMenu = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = "More options")
                    }
                    PebbleDropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false }
                    ) {
                        // The reminder entry is offered only when a reminder exists. Each entry
                        // closes the menu before dispatching, so the menu is not left open under a
                        // dialog or snackbar.
                        if (uiState.reminder != null) {
                            DropdownMenuItem(
                                leadingIcon = notificationsOffIcon,
                                text = deleteReminderText,
                                onClick = {
                                    showMenu = false
                                    onAction(TemplateDetailAction.OnDeleteReminder)
                                },
                            )
                        }
                        // Dispatches OnDelete rather than deleting directly. Any confirmation is
                        // shown through the dialog below once the state asks for it.
                        DropdownMenuItem(
                            leadingIcon = deleteIcon,
                            text = deleteTemplateText,
                            onClick = {
                                showMenu = false
                                onAction(TemplateDetailAction.OnDelete)
                            },
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        if (uiState.error != null) {
            // An error replaces the whole body with a centred message and takes precedence over a
            // loaded template.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text(uiState.error.message)
            }
            // Returns from the Scaffold content lambda only, so the top bar and the delete dialog
            // further down are still composed.
            return@Scaffold
        }

        // While there is no template and no error, the body stays blank. The overflow menu with
        // its delete entry is still available, because only the favourite button checks template.
        if (template == null) return@Scaffold

        // Scaffold padding is applied before verticalScroll, and the 16dp vertical padding after
        // it, so that spacing scrolls with the content instead of staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Section(title = stringResource(R.string.comment)) {
                item {
                    Text(
                        modifier = Modifier.padding(LocalItemContentPadding.current),
                        text = template.comment,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }

            // Each template item becomes one row. Rows with Operation.CR get their account title
            // indented by 24dp. Only the row at index 0 shows its amount with a currency symbol.
            // With three items, index 0 gets the symbol and indices 1 and 2 show the bare
            // formatted amount.
            Section {
                template.items.forEachIndexed { index, item ->
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(LocalItemContentPadding.current),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = if (item.operation == Operation.CR) Modifier
                                    .padding(start = 24.dp) else Modifier,
                                text = item.account.title,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Text(
                                text = if (index == 0) item.amount.formattedAsCurrencyWithSymbol()
                                else item.amount.formattedAsCurrency(),
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }

            Section(title = stringResource(R.string.reminder)) {
                val reminder = uiState.reminder
                // Copied to a local val so the smart cast to non-null holds inside the item
                // lambda. The switch mirrors reminder.enabled and sends the requested value as
                // OnSetReminderEnabled, without flipping itself.
                if (reminder != null) {
                    item {
                        Toggle(
                            label = stringResource(R.string.enabled),
                            checked = reminder.enabled,
                            onCheckedChange = { checked ->
                                onAction(TemplateDetailAction.OnSetReminderEnabled(checked))
                            }
                        )
                    }
                } else {
                    // Without a reminder, the section still appears and shows a single hint item
                    // instead of the switch.
                    item(addReminderHintText)
                }
            }
        }
    }

    // Placed outside the Scaffold so it overlays the whole screen. Tapping outside and pressing
    // cancel both send OnDismissDeleteConfirmation, so the view model clears the flag in either
    // case.
    if (uiState.showDeleteConfirmation) {
        AlertDialog(
            onDismissRequest = { onAction(TemplateDetailAction.OnDismissDeleteConfirmation) },
            confirmButton = {
                TextButton(onClick = { onAction(TemplateDetailAction.OnConfirmDelete) }, content = deleteButtonText)
            },
            dismissButton = {
                TextButton(onClick = { onAction(TemplateDetailAction.OnDismissDeleteConfirmation) }, content = cancelButtonText)
            },
            title = deleteTemplateButtonText,
        )
    }
}
