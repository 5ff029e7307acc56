/*
 * Shows the chart of accounts as a searchable list grouped into sections. AccountList connects a
 * view model to the screen: it collects one-off navigation events, reloads when the back stack
 * entry changes, and passes the state and an action callback to AccountListContent.
 * AccountListContent filters the accounts by title against the typed query and lays them out by
 * accounting element in a fixed order. When nothing can be shown, it draws an overlay instead.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.SearchTopBar
import com.mivono.pebble.Section

/**
 * Entry point that gets its view model through Hilt by default, so callers normally pass nothing
 * and tests or previews can inject their own.
 */
@Composable
fun AccountList(
    viewModel: AccountListViewModel = hiltViewModel(),
) {
    val controller = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the event collector starts once when this enters composition and runs
    // until it leaves; each event becomes a single navigate call.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is AccountListEvent.NavigateToDetail -> {
                    controller.navigate(Route.AccountDetail(event.id))
                }
                is AccountListEvent.NavigateToCreate -> {
                    controller.navigate(Route.CreateAccount())
                }
            }
        }
    }

    // Reload whenever the current back stack entry changes
    val currentBackStackEntry = controller.currentBackStackEntry
    // Also fires on first composition, so load runs at least once before any navigation happens.
    LaunchedEffect(currentBackStackEntry) { viewModel.load() }

    AccountListContent(uiState = state, onAction = viewModel::onAction)
}

/**
 * Stateless apart from the saved search text, so it can be driven directly with a hand-built state
 * and a recording callback.
 */
@Composable
fun AccountListContent(
    uiState: AccountListUiState,
    onAction: (AccountListAction) -> Unit,
) {
    // Seeded from uiState only on first composition and kept across recreation; later changes to
    // uiState.searchQuery do not overwrite it, which is why the change handler both updates it
    // locally and reports OnSearchQueryChange.
    var searchQuery by rememberSaveable { mutableStateOf(uiState.searchQuery) }

    Scaffold(
        topBar = {
            SearchTopBar(
                title = stringResource(R.string.chart_of_accounts),
                query = searchQuery,
                onQueryChange = {
                    searchQuery = it
                    onAction(AccountListAction.OnSearchQueryChange(it))
                },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    IconButton(onClick = { onAction(AccountListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        val hasError = uiState.error != null
        // all returns true for an empty map, so a state with no elements counts as empty.
        val isEmpty = uiState.accountsByElement.values.all { it.isEmpty() }

        // The error overlay replaces the list only when there is an error and no accounts at all;
        // an error alongside loaded accounts still shows the list.
        if (hasError && isEmpty) {
            ListOverlay(
                isEmpty = true,
                modifier = Modifier.fillMaxSize().padding(padding),
                isError = true,
                errorMessage = uiState.error?.message,
            )
            return@Scaffold
        }

        // Matching is a case-insensitive substring test on the title using the local query, so
        // typing "cash" keeps "Petty Cash"; a query of only spaces keeps every account.
        val filtered = uiState.accountsByElement.mapValues { (_, accounts) ->
            if (searchQuery.isBlank()) accounts
            else accounts.filter { it.title.contains(searchQuery, ignoreCase = true) }
        }

        // Elements left with no matches are dropped so their section headings disappear too.
        val visible = filtered.filterValues { it.isNotEmpty() }

        // While loading, isEmpty is passed as false, so an unfinished load is not reported as
        // having no results.
        if (visible.isEmpty()) {
            ListOverlay(
                modifier = Modifier.fillMaxSize().padding(padding),
                isEmpty = !uiState.isLoading,
                searchQuery = searchQuery,
                emptyTitle = stringResource(R.string.no_results),
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // This list alone sets section order, whatever order the map has; an element
                // missing from it would never be drawn.
                listOf(
                    AccountingElement.ASSETS,
                    AccountingElement.LIABILITIES,
                    AccountingElement.EQUITY,
                    AccountingElement.REVENUES,
                    AccountingElement.EXPENSES,
                ).forEach { element ->
                    val accounts = visible[element] ?: return@forEach
                    Section(title = elementTitle(element)) {
                        accounts.forEach { account ->
                            item {
                                // Each account becomes its own item in the section, and a click
                                // reports only the account id upward.
                                AccountRow(
                                    account = account,
                                    onClick = { onAction(AccountListAction.OnAccountClick(account.id)) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AccountRow(account: Account, onClick: () -> Unit) {
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = LocalItemContentPadding.current,
    ) {
        Text(
            text = account.title,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
        )
        // Only favourites get the star icon, sized at 18 dp and tinted with the primary colour.
        if (account.isFavorite) {
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = stringResource(R.string.set_as_favorite),
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        DisclosureIndicator()
    }
}

/**
 * Because this when is an expression with no else branch, it compiles only if these five branches
 * cover every AccountingElement value.
 */
@Composable
private fun elementTitle(element: AccountingElement): String = when (element) {
    AccountingElement.ASSETS -> stringResource(R.string.accounting_element_assets)
    AccountingElement.LIABILITIES -> stringResource(R.string.accounting_element_liabilities)
    AccountingElement.EQUITY -> stringResource(R.string.accounting_element_equity)
    AccountingElement.REVENUES -> stringResource(R.string.accounting_element_revenues)
    AccountingElement.EXPENSES -> stringResource(R.string.accounting_element_expenses)
}
