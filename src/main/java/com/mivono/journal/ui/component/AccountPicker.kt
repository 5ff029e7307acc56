/*
 * Shows a full-screen list of accounts that the user narrows by typing in a search bar and picks
 * from by tapping. The typed query lives in saveable state. On each recomposition the accounts are
 * filtered by title and grouped by accounting element. One section is drawn per element that has
 * matches, or an empty-results overlay when none remain. Tapping a row passes the account to
 * onSelect, and the top bar's back action calls onDismiss; this composable never closes itself, so
 * the caller decides what happens after either.
 */
package com.mivono.journal.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivono.journal.R
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.SearchTopBar
import com.mivono.pebble.Section

/** Searchable picker for a set of accounts, grouped by accounting element, in a full screen. */
@Composable
fun AccountPicker(
    accounts: List<Account>,
    onSelect: (Account) -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes and process recreation,
    // so the filter survives a rotation.
    var query by rememberSaveable { mutableStateOf("") }
    // A blank query such as "  " shows every account; otherwise the match is a case-insensitive
    // substring test on the title, so "cash" matches "Petty Cash".
    val filtered = if (query.isBlank()) accounts else accounts.filter { it.title.contains(query, ignoreCase = true) }
    // groupBy keeps each account's relative order from the filtered list inside its group.
    val grouped = filtered.groupBy { it.accountingElement }

    Scaffold(
        topBar = {
            SearchTopBar(
                title = stringResource(R.string.select_account),
                query = query,
                onQueryChange = { query = it },
                onBackClick = onDismiss,
                placeholder = stringResource(R.string.tab_accounts),
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (grouped.isEmpty()) {
            // Reached both when the account list is empty and when the query matches nothing; the
            // query is passed on so the overlay can reflect it.
            ListOverlay(
                isEmpty = true,
                modifier = Modifier.fillMaxSize().padding(padding),
                searchQuery = query,
                emptyTitle = stringResource(R.string.no_results),
            )
        } else {
            // The vertical padding is applied after verticalScroll, so it scrolls with the content
            // instead of staying fixed at the edges.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Walking the enum entries fixes the section order to the declaration order of
                // AccountingElement, whatever order the accounts arrive in; elements with no
                // matches are skipped.
                AccountingElement.entries.forEach { element ->
                    val items = grouped[element] ?: return@forEach
                    Section(title = elementTitle(element)) {
                        for (account in items) {
                            item {
                                ListRow(
                                    modifier = Modifier.clickable { onSelect(account) },
                                    content = { Text(account.title, style = MaterialTheme.typography.bodyLarge) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding an entry to AccountingElement will not compile until a
 * title is mapped here.
 */
@Composable
private fun elementTitle(element: AccountingElement): String = when (element) {
    AccountingElement.ASSETS -> stringResource(R.string.accounting_element_assets)
    AccountingElement.LIABILITIES -> stringResource(R.string.accounting_element_liabilities)
    AccountingElement.EQUITY -> stringResource(R.string.accounting_element_equity)
    AccountingElement.REVENUES -> stringResource(R.string.accounting_element_revenues)
    AccountingElement.EXPENSES -> stringResource(R.string.accounting_element_expenses)
}
