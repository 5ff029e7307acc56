/*
 * Draws the detail screen for one account in Compose. AccountDetail connects to the view model,
 * collects its state and one-off events, and passes the state plus a single action callback to
 * AccountDetailContent. AccountDetailContent draws the top bar, the property rows, the parent and
 * child lists, and the delete confirmation dialog. User input leaves only as AccountDetailAction
 * values through onAction. Navigation requests and errors come back only as AccountDetailEvent
 * values handled in AccountDetail. The view model's load is called on first composition and again
 * whenever the navigator's current back stack entry is a different value.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

/**
 * Stateful entry point. It owns the snackbar state and the two long-running effects, and leaves
 * all drawing to AccountDetailContent, which gets its data only through parameters.
 */
@Composable
fun AccountDetail(
    model: AccountDetailViewModel = hiltViewModel(),
) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current

    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so collection starts once when this composable enters composition and stops
    // when it leaves. Events are handled one at a time, and showSnackbar suspends until the
    // snackbar goes away, so an event emitted after an error waits until then.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is AccountDetailEvent.NavigateToEdit ->
                    navigator.navigate(Route.EditAccount(event.id))
                // NavigateBack is matched by value rather than with is, because the view model's
                // event type declares it as a single object.
                AccountDetailEvent.NavigateBack -> navigator.popBackStack()
                is AccountDetailEvent.NavigateToChildDetail ->
                    navigator.navigate(Route.AccountDetail(event.id))
                is AccountDetailEvent.NavigateToCreateChild ->
                    navigator.navigate(Route.CreateAccount(parentId = event.parentId))
                is AccountDetailEvent.ShowError ->
                    snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }

    // Reload whenever the current back stack entry changes.
    val currentBackStackEntry = navigator.currentBackStackEntry
    // The effect also runs on the first composition, so this call is the initial load as well.
    // Keys are compared by equality, so the effect runs again only when the entry differs from the
    // last one seen.
    LaunchedEffect(currentBackStackEntry) {
        model.load()
    }

    // The dialog flag comes from its own view-model call rather than from uiState, and is read
    // again each time AccountDetail recomposes.
    val deleteDialogVisible = model.isDeleteDialogVisible()

    AccountDetailContent(
        uiState = uiState,
        showDeleteDialog = deleteDialogVisible,
        snackbarHostState = snackbarHostState,
        onAction = model::onAction,
    )
}

/**
 * Keeps no state of its own except the scroll position: everything it shows comes from its
 * parameters, and every user action goes out through onAction.
 */
@Composable
fun AccountDetailContent(
    uiState: AccountDetailUiState,
    showDeleteDialog: Boolean,
    snackbarHostState: SnackbarHostState,
    onAction: (AccountDetailAction) -> Unit,
) {
    // Copied into a local val so the null checks below smart-cast it to a non-null Account,
    // including inside the lambdas.
    val account = uiState.account

    // While account is null the title is an empty string and no action buttons are drawn.
    Scaffold(
        topBar = {
            val navigator = LocalNavigator.current
            PebbleTopBar(
                title = account?.title ?: "",
                onBack = { navigator.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (account != null) {
                        // A favorite account shows a filled star tinted primary, and any other
                        // account shows an outlined star tinted onSurfaceVariant. The tap only
                        // sends OnToggleFavorite, and the icon changes once a new uiState arrives.
                        IconButton(onClick = { onAction(AccountDetailAction.OnToggleFavorite) }) {
                            Icon(
                                imageVector = if (account.isFavorite) Icons.Filled.Star else Icons.Filled.StarBorder,
                                contentDescription = stringResource(R.string.set_as_favorite),
                                tint = if (account.isFavorite)
                                    MaterialTheme.colorScheme.primary
                                else
                                    MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        IconButton(onClick = { onAction(AccountDetailAction.OnEditClick) }) {
                            Icon(
                                Icons.Default.Edit,
                                contentDescription = stringResource(R.string.edit_account),
                            )
                        }
                        // Only reports the tap. The confirmation dialog appears when the caller
                        // passes showDeleteDialog as true.
                        IconButton(onClick = { onAction(AccountDetailAction.OnDeleteClick) }) {
                            Icon(
                                Icons.Default.Delete,
                                contentDescription = stringResource(R.string.delete_account),
                            )
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            // Branch order matters: the full-screen error appears only when no account is loaded,
            // so an error that arrives after an account has loaded leaves the details on screen.
            // With no error and no account, the else branch leaves the body empty.
            uiState.error != null && account == null -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Text(uiState.error.message)
            }

            // The Scaffold insets are applied before verticalScroll, so they stay fixed outside
            // the scrolling area. The 16dp vertical padding comes after it, so that space scrolls
            // with the content.
            account != null -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Properties section.
                Section {
                    // The accounting element row is always shown. The three flag rows below appear
                    // only when the account allows that flag.
                    item {
                        LabeledContent(
                            label = stringResource(R.string.accounting_element),
                            value = elementTitle(account.accountingElement),
                        )
                    }
                    // When canBeContra is true the row shows yes or no from contra. When it is
                    // false the row is left out entirely rather than shown as no.
                    if (account.canBeContra) {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.contra_account),
                                value = if (account.contra) stringResource(R.string.yes) else stringResource(
                                    R.string.no
                                ),
                            )
                        }
                    }
                    if (account.canBeCashFlowAffected) {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.cash_flow_affected),
                                value = if (account.cashFlowAffected) stringResource(R.string.yes) else stringResource(
                                    R.string.no
                                ),
                            )
                        }
                    }
                    if (account.canBeTemporary) {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.temporary_account),
                                value = if (account.temporary) stringResource(R.string.yes) else stringResource(
                                    R.string.no
                                ),
                            )
                        }
                    }
                }

                // Parent accounts section.
                if (uiState.parentAccounts.isNotEmpty()) {
                    // Parents are listed in the order uiState gives them. Unlike the child rows,
                    // they have no click handling.
                    Section(title = stringResource(R.string.parent_accounts)) {
                        for (parent in uiState.parentAccounts) {
                            item {
                                Text(
                                    text = parent.title,
                                    style = MaterialTheme.typography.bodyLarge,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(LocalItemContentPadding.current),
                                )
                            }
                        }
                    }
                }

                // Child accounts section.
                if (uiState.childAccounts.isNotEmpty()) {
                    Section(title = stringResource(R.string.child_accounts)) {
                        for (child in uiState.childAccounts) {
                            // clickable comes before the padding, so the whole padded row is the
                            // tap target. The tap only sends OnChildClick; a screen for the child
                            // opens only if the view model replies with NavigateToChildDetail.
                            item {
                                Text(
                                    text = child.title,
                                    style = MaterialTheme.typography.bodyLarge,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onAction(AccountDetailAction.OnChildClick(child.id)) }
                                        .padding(LocalItemContentPadding.current),
                                )
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    // Delete confirmation dialog.
    if (showDeleteDialog) {
        // Drawn outside the Scaffold, so it covers the whole screen. A tap outside the dialog, the
        // back gesture and Cancel all send OnDismissDelete. The dialog stays open until the caller
        // passes showDeleteDialog as false.
        AlertDialog(
            onDismissRequest = { onAction(AccountDetailAction.OnDismissDelete) },
            confirmButton = {
                TextButton(onClick = { onAction(AccountDetailAction.OnConfirmDelete) }) {
                    Text(stringResource(R.string.delete_account))
                }
            },
            dismissButton = {
                TextButton(onClick = { onAction(AccountDetailAction.OnDismissDelete) }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.confirm_delete_title)) },
            text = { Text(stringResource(R.string.confirm_delete_message)) },
        )
    }
}

/**
 * The when has no else branch, so adding a value to AccountingElement stops this from compiling
 * until that value gets a label here.
 */
@Composable
private fun elementTitle(element: AccountingElement): String = when (element) {
    AccountingElement.ASSETS -> stringResource(R.string.accounting_element_assets)
    AccountingElement.LIABILITIES -> stringResource(R.string.accounting_element_liabilities)
    AccountingElement.EQUITY -> stringResource(R.string.accounting_element_equity)
    AccountingElement.REVENUES -> stringResource(R.string.accounting_element_revenues)
    AccountingElement.EXPENSES -> stringResource(R.string.accounting_element_expenses)
}
