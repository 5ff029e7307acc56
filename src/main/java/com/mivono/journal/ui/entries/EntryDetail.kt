/*
 * Shows one journal entry and turns a view model's state and one-off events into UI. EntryDetail
 * collects the view model's uiState and its event flow, maps each navigation event onto the
 * navigator, and hands the state to EntryDetailContent. EntryDetailContent is stateless apart from
 * the open or closed state of its menu. It turns every tap into an EntryDetailAction sent through
 * onAction. It picks one of three bodies: a spinner while loading, a message when there is no
 * entry, or the entry itself. A template-created dialog can overlay any of them.
 */
package com.mivono.journal.ui.entries

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrency
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.PebbleDropdownMenu
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

/**
 * Composable screen for viewing entry details.
 * Shows entry items (account, Dr/Cr, amount), date, and comment
 * in multiple Sections with LabeledContent.
 * Supports set-as-template, reverse and copy operations accessible from the TopAppBar menu.
 */
@Composable
fun EntryDetail(
    viewModel: EntryDetailViewModel = hiltViewModel(),
) {
    val navController = LocalNavigator.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key starts this collector once when the screen enters composition and keeps it
    // running across recompositions, so events are not collected twice.
    LaunchedEffect(Unit) {
        // Navigation to the create-entry, template-detail and previous screens happens only here,
        // in response to events from the view model, never directly from a tap.
        viewModel.events.collect { event ->
            when (event) {
                is EntryDetailEvent.NavigateToCreateEntry ->
                    navController.navigate(Route.CreateEntry(copyFromEntryId = event.copyFromEntryId, reverseEntryId = event.reverseEntryId))
                is EntryDetailEvent.NavigateToTemplate ->
                    navController.navigate(Route.TemplateDetail(event.id))
                is EntryDetailEvent.NavigateBack -> navController.popBackStack()
                is EntryDetailEvent.ShowError -> {}
            }
        }
    }

    // Passing the method reference keeps EntryDetailContent free of any view model, so it can be
    // driven by any EntryDetailUiState.
    EntryDetailContent(
        uiState = uiState,
        onAction = viewModel::onAction,
    )
}

/**
 * Stateless detail content that delegates all interactions to callbacks.
 *
 * The TopAppBar menu exposes three operations: set as template, reverse and copy.
 */
@Composable
fun EntryDetailContent(
    uiState: EntryDetailUiState,
    onAction: (EntryDetailAction) -> Unit,
) {
    // Copying the entry into a local val lets the null checks below smart-cast it to non-null
    // inside the branches.
    val entry = uiState.entry
    // This flag uses plain remember, so an open menu closes again after a configuration change.
    var menuExpanded by remember { mutableStateOf(false) }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.entry),
                onBack = { onAction(EntryDetailAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (entry != null && !entry.isClosing) {
                        // The menu button only appears once an entry is loaded and only for
                        // entries that are not closing entries, so none of the three actions can
                        // be sent for a closing entry.
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                        // Each item below sends its action first and then closes the menu, so one
                        // tap sends one action and hides the menu.
                        PebbleDropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false },
                        ) {
                            // Set as transaction template
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.set_as_template)) },
                                leadingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
                                enabled = !uiState.isCreatingTemplate,
                                onClick = {
                                    onAction(EntryDetailAction.OnSetAsTemplate)
                                    menuExpanded = false
                                },
                            )
                            // Unlike the template item, reverse and copy have no enabled guard, so
                            // every tap sends another action.
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.reverse)) },
                                leadingIcon = { Icon(Icons.Default.Refresh, contentDescription = null) },
                                onClick = {
                                    onAction(EntryDetailAction.OnReverse)
                                    menuExpanded = false
                                },
                            )
                            // Copy sends OnCopy; the view model decides what event follows, and
                            // only NavigateToCreateEntry opens the create screen.
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.copy)) },
                                leadingIcon = { Icon(Icons.Default.Create, contentDescription = null) },
                                onClick = {
                                    onAction(EntryDetailAction.OnCopy)
                                    menuExpanded = false
                                },
                            )
                        }
                    }
                },
            )
        },
    ) { innerPadding ->
        when {
            // The loading check comes first, so the spinner replaces the body even if an entry
            // from an earlier load is still in the state.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            // This branch runs when loading is done and no entry is present, whether or not an
            // error was recorded.
            entry == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // When error is null, or its message is null, the generic no-entries string is
                    // shown instead.
                    Text(uiState.error?.message ?: stringResource(R.string.no_entries))
                }
            }

            else -> {
                // The first padding keeps the scrolling area clear of the Scaffold bars. The
                // vertical padding after verticalScroll sits inside the scrolled content, so its
                // 16dp at the top and bottom scrolls with the sections.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Section {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.date),
                                value = entry.date.formatLocalized(),
                            )
                        }
                    }

                    Section {
                        // The index is only used to choose which amount gets a currency symbol.
                        entry.items.forEachIndexed { index, item ->
                            item {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 12.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Credit lines are indented by 24dp and every other operation
                                    // is left flush, so credit accounts sit visually under the
                                    // debit accounts.
                                    Text(
                                        item.account.title,
                                        style = MaterialTheme.typography.bodyLarge,
                                        modifier = if (item.operation == Operation.CR) {
                                            Modifier.padding(start = 24.dp)
                                        } else {
                                            Modifier
                                        },
                                    )
                                    // This fixed gap keeps a long account title from touching the
                                    // amount when SpaceBetween has no spare width left.
                                    Spacer(Modifier.width(8.dp))
                                    // Only the first item shows the currency symbol. For example,
                                    // with three items the first shows its amount through
                                    // formattedAsCurrencyWithSymbol with uiState.currency, and the
                                    // second and third use plain formattedAsCurrency.
                                    Text(
                                        text = if (index == 0)
                                            item.amount.formattedAsCurrencyWithSymbol(uiState.currency)
                                        else
                                            item.amount.formattedAsCurrency(),
                                        style = MaterialTheme.typography.bodyLarge,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                    }

                    // The comment section is rendered for every loaded entry, whatever the comment
                    // text holds.
                    Section(title = stringResource(R.string.comment)) {
                        item {
                            Text(
                                text = entry.comment,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }

                    // The closing note appears for exactly the entries whose menu is hidden above.
                    if (entry.isClosing) {
                        Section {
                            item {
                                Text(
                                    text = stringResource(R.string.closing_entry),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Template creation success dialog
    if (uiState.showTemplateCreatedDialog) {
        // The dialog sits outside the Scaffold body, so it can appear over the spinner, the
        // message or the entry. Its visibility depends only on showTemplateCreatedDialog, so it
        // stays on screen until the view model clears that flag.
        AlertDialog(
            onDismissRequest = { onAction(EntryDetailAction.OnDismissTemplateDialog) },
            confirmButton = {
                TextButton(onClick = { onAction(EntryDetailAction.OnViewTemplate) }) {
                    // The confirm button only sends OnViewTemplate; the template screen opens only
                    // if the view model then emits NavigateToTemplate.
                    Text(stringResource(R.string.view_template))
                }
            },
            dismissButton = {
                TextButton(onClick = { onAction(EntryDetailAction.OnDismissTemplateDialog) }) {
                    // Cancel and an outside dismiss send the same OnDismissTemplateDialog action,
                    // so the view model cannot tell them apart.
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.template_created)) },
            text = { Text(stringResource(R.string.template_created_message)) },
        )
    }
}
