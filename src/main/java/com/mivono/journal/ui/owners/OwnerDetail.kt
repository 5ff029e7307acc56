/*
 * Shows one ledger owner: OwnerDetail connects a Hilt view model to navigation and a snackbar,
 * then passes its state and action callback to OwnerDetailContent. The view model's one-off events
 * drive navigation and error snackbars, while uiState decides what is drawn: an error message, the
 * owner's preferences and actions, or an empty body while owner is null. User taps go back as
 * OwnerDetailAction values. Deletion takes two steps: the menu sends OnDelete, and the view model
 * then controls the confirmation dialog through showDeleteConfirmation.
 */
package com.mivono.journal.ui.owners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Owner
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.PebbleDropdownMenu
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import java.util.Currency

@Composable
fun OwnerDetail(viewModel: OwnerDetailViewModel = hiltViewModel()) {
    val controller = LocalNavigator.current
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, this collector starts once when the screen enters composition and runs until
    // it leaves. showSnackbar suspends until the snackbar is dismissed, so any events sent
    // meanwhile wait until it returns.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is OwnerDetailEvent.NavigateToEdit -> controller.navigate(Route.EditOwner(event.id))
                is OwnerDetailEvent.NavigateBack -> controller.popBackStack()
                is OwnerDetailEvent.ShowError -> snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }
    // Reload whenever the current back stack entry changes.
    val currentBackStackEntry = controller.currentBackStackEntry
    // The effect also runs on first composition, so this is where the initial load happens. After
    // that it reruns only when the entry read here differs at a later recomposition.
    LaunchedEffect(currentBackStackEntry) {
        viewModel.load()
    }
    OwnerDetailContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

/**
 * Only the overflow menu flag lives here; everything else comes in through uiState, and every user
 * intent leaves through onAction rather than touching the view model directly.
 */
@Composable
fun OwnerDetailContent(
    uiState: OwnerDetailUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (OwnerDetailAction) -> Unit,
) {
    val controller = LocalNavigator.current
    var showMenu by remember { mutableStateOf(false) }
    // Until an owner is loaded the top bar title falls back to an empty string, so the bar still
    // renders with its back, edit and options buttons.
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = uiState.owner?.title ?: "",
                onBack = { controller.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    IconButton(onClick = { onAction(OwnerDetailAction.OnEdit) }) {
                        Icon(Icons.Rounded.EditNote, contentDescription = "Edit")
                    }
                    IconButton(onClick = { showMenu = true }) {
                        Icon(Icons.Rounded.MoreHoriz, contentDescription = "Options")
                    }
                    PebbleDropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                    ) {
                        // showMenu is cleared before the action is sent, so the dropdown does not
                        // stay expanded behind the confirmation dialog that OnDelete may open.
                        DropdownMenuItem(
                            text = { Text("Delete") },
                            onClick = {
                                showMenu = false
                                onAction(OwnerDetailAction.OnDelete)
                            },
                            leadingIcon = { Icon(Icons.Rounded.Delete, contentDescription = "Delete") },
                        )
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        val owner = uiState.owner
        // The branches are checked in order, so an error hides the details even if an owner is
        // also present. When both are null, nothing is drawn in the body.
        when {
            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = uiState.error.message)
                }
            }
            owner != null -> {
                // The scaffold padding is applied outside verticalScroll, which keeps the bar
                // insets fixed. The 16dp vertical padding comes after the scroll, so it scrolls
                // with the content as top and bottom space.
                Column(
                    modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // Enum-backed preferences are shown by their exportName, and the balance sheet
                    // date goes through formatBalanceSheetDate.
                    Section(stringResource(R.string.preferences)) {
                        item {
                            LabeledContent(
                                stringResource(R.string.start_of_week),
                                owner.startOfWeek.exportName,
                            )
                        }
                        item {
                            LabeledContent(
                                stringResource(R.string.balance_sheet_date),
                                formatBalanceSheetDate(owner),
                            )
                        }
                        item {
                            LabeledContent(
                                stringResource(R.string.minimum_accounting_cycle),
                                owner.minimumAccountingCycle.exportName,
                            )
                        }
                        item {
                            LabeledContent(
                                stringResource(R.string.default_accounting_cycle),
                                owner.defaultAccountingCycle.exportName,
                            )
                        }
                        item {
                            LabeledContent(
                                stringResource(R.string.currency_symbol),
                                if (owner.currency == null) {
                                    stringResource(R.string.follow_system)
                                } else {
                                    Currency.getInstance(owner.currency).symbol
                                },
                            )
                        }
                    }

                    Section(
                        title = { Text(stringResource(R.string.actions)) },
                    ) {
                        // For the active owner the explanatory text replaces the button, so
                        // OnSetActive can only be sent from an owner that is not active.
                        if (uiState.isActiveOwner) {
                            item {
                                Text(
                                    text = stringResource(R.string.action_unavailable_bigger_previous_statements),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        } else {
                            item {
                                TextButton(
                                    onClick = { onAction(OwnerDetailAction.OnSetActive) },
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                ) {
                                    Text(
                                        text = stringResource(R.string.use_this_ledger),
                                        style =
                                        MaterialTheme.typography.titleMedium.copy(
                                            fontWeight = FontWeight.SemiBold,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Delete confirmation dialog
    if (uiState.showDeleteConfirmation) {
        // Closing the dialog from outside and pressing Cancel send the same action. Only the
        // confirm button sends OnConfirmDelete, and the dialog stays visible until the view model
        // clears showDeleteConfirmation.
        AlertDialog(
            onDismissRequest = { onAction(OwnerDetailAction.OnDismissDeleteConfirmation) },
            confirmButton = {
                TextButton(onClick = { onAction(OwnerDetailAction.OnConfirmDelete) }) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { onAction(OwnerDetailAction.OnDismissDeleteConfirmation) }) {
                    Text("Cancel")
                }
            },
            title = { Text("Delete ledger?") },
            text = { Text("This action is not revertible. Are you sure to delete this ledger?") },
        )
    }
}

/**
 * The month's enum constant name is lowercased and then given a capital first letter, and the day
 * number is appended without change. For example, DECEMBER with day 31 gives "December 31". The
 * text comes from the constant name, so it stays English in every locale.
 */
private fun formatBalanceSheetDate(owner: Owner): String {
    val month = owner.balanceSheetDate.month
    val day = owner.balanceSheetDate.day
    val monthName = month.name.lowercase().replaceFirstChar { it.uppercase() }
    return "$monthName $day"
}
