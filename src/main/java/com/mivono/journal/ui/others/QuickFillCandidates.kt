/*
 * Shows the quick-fill account list and sends every user choice to a view model as an action. The
 * stateful entry point collects the view model's UI state and a one-shot event stream, then passes
 * both to a stateless content composable together with an action callback. The content shows an
 * error overlay, an empty or loading overlay, or a scrolling section of rows, and it opens an
 * account picker when the state asks for one. Each row sets its candidate as primary when tapped
 * and deletes it when swiped from end to start.
 */
package com.mivono.journal.ui.others

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.QuickFillCandidate
import com.mivono.journal.ui.component.AccountPicker
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import com.mivono.pebble.SectionFooter

@Composable
fun QuickFillCandidates(viewModel: QuickFillCandidatesViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    // The state is collected only while the lifecycle is at least STARTED, so the screen does not
    // recompose from updates while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, this collector starts once and lives as long as the composable does. The
    // collector handles events one at a time and showSnackbar suspends until the snackbar is
    // dismissed, so any event that arrives meanwhile waits its turn.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is QuickFillCandidatesEvent.NavigateBack -> navigator.popBackStack()
                is QuickFillCandidatesEvent.ShowError -> snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }

    // Everything the content needs comes in through parameters. The only exception is the
    // navigator, which it reads from the composition local.
    QuickFillCandidatesContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction
    )
}

@Composable
fun QuickFillCandidatesContent(
    uiState: QuickFillCandidatesUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (QuickFillCandidatesAction) -> Unit
) {
    // The top bar's back arrow pops the back stack directly and sends no action to the view model.
    val navigator = LocalNavigator.current

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.quick_fill_accounts),
                actions = {
                    IconButton(
                        onClick = { onAction(QuickFillCandidatesAction.OnAddClick) },
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.add_24px),
                                contentDescription = stringResource(R.string.add_quick_fill)
                            )
                        }
                    )
                },
                onBack = { navigator.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        if (uiState.error != null && uiState.candidates.isEmpty()) {
            // This overlay appears only when there is an error and nothing else to show. If
            // candidates are already loaded, an error leaves the list visible and this branch is
            // skipped.
            ListOverlay(
                isEmpty = true,
                isError = true,
                errorMessage = uiState.error.message,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        } else if (uiState.candidates.isEmpty()) {
            // isLoaded is the inverse of isLoading, which tells the overlay whether the empty
            // result is final or still being fetched.
            ListOverlay(
                isEmpty = true,
                isLoaded = !uiState.isLoading,
                emptyTitle = stringResource(R.string.no_quick_fill_accounts),
                emptySubtitle = stringResource(R.string.quick_fill_hint),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        } else {
            // innerPadding is applied before verticalScroll, so the scaffold's bar insets stay
            // outside the scrolling area. The 16dp vertical padding comes after it and therefore
            // scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                Section(
                    footer = {
                        if (uiState.candidates.isNotEmpty()) {
                            SectionFooter(stringResource(R.string.tap_to_set_primary))
                        }
                    }
                ) {
                    for (candidate in uiState.candidates) {
                        item {
                            // Keying on the candidate id ties each row's remembered swipe state to
                            // its own candidate. Without it, removing one row could pass that
                            // row's dismissed state to the row that moves into its slot.
                            key(candidate.id) {
                                CandidateRow(
                                    candidate = candidate,
                                    onSetPrimary = { onAction(QuickFillCandidatesAction.OnSetPrimary(candidate.id)) },
                                    onDelete = { onAction(QuickFillCandidatesAction.OnDelete(candidate.id)) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Add account dialog
    if (uiState.showAddDialog) {
        // Accounts that are already candidates are matched by accountId against the asset account
        // ids. For example, candidates with accountIds {3, 7} and asset accounts with ids 1, 3, 5
        // and 7 leave only 1 and 5 in the picker.
        val excludeIds = uiState.candidates.map { it.accountId }.toSet()
        val availableAccounts = uiState.assetAccounts.filter { it.id !in excludeIds }
        // A selection sends OnAddAccount with the account id and false. Closing the picker is left
        // to the view model through showAddDialog.
        AccountPicker(
            accounts = availableAccounts,
            onSelect = { account ->
                onAction(QuickFillCandidatesAction.OnAddAccount(account.id, false))
            },
            onDismiss = { onAction(QuickFillCandidatesAction.OnDismissAddDialog) }
        )
    }
}

@Composable
private fun CandidateRow(
    candidate: QuickFillCandidate,
    onSetPrimary: () -> Unit,
    onDelete: () -> Unit
) {
    // Only an end-to-start swipe triggers onDelete, and it accepts the new value by returning
    // true. Every other target is refused, so the row springs back to its place.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
                true
            } else {
                false
            }
        }
    )
    val contentPadding = LocalItemContentPadding.current

    // With backgroundContent empty, nothing is drawn behind a row while it is swiped. Start-to-end
    // swiping is turned off, which matches the only direction the confirm callback accepts.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
        enableDismissFromStartToEnd = false,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .clickable(onClick = onSetPrimary)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes the star and title take up the leftover width, which keeps the
                // primary badge pinned to the end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (candidate.isPrimary) {
                        Icon(
                            Icons.Default.Star,
                            contentDescription = stringResource(R.string.primary),
                            modifier = Modifier
                                .size(18.dp)
                                .padding(end = 4.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    // A candidate whose account is null shows an empty title but still gets a row
                    // that can be tapped and swiped.
                    Text(
                        text = candidate.account?.title ?: "",
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // "Primary" badge
                if (candidate.isPrimary) {
                    // The text badge follows the same isPrimary check as the star, so a primary
                    // row shows both.
                    Text(
                        text = stringResource(R.string.primary),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    )
}
