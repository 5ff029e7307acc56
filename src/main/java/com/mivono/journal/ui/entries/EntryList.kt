/*
 * Renders the journal-entries screen. EntryList gets its view model from Hilt, collects its
 * uiState with lifecycle awareness, and passes that state to EntryListContent. EntryListContent
 * keeps short-lived UI state locally (search text, menu, date-picker and prompt flags, pending
 * scroll) and turns every gesture into an EntryListAction sent through onAction. Entries are
 * filtered in memory by the closing flag and the search query, then shown as EntryRow items in a
 * lazy list with an overlay for empty, loading and error states. Navigation comes back as
 * view-model events handed to NavigationCollector.
 */
package com.mivono.journal.ui.entries

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Entry
import com.mivono.journal.ui.component.ListFilterBar
import com.mivono.journal.ui.component.ListRowDivider
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.PebbleDropdownMenu
import com.mivono.pebble.SearchTopBar
import java.time.LocalDate

/**
 * Saved-state key on the current back stack entry under which a created entry's date is stored as
 * text; LocalDate.parse must accept that text, so it has to be ISO-8601 (yyyy-MM-dd).
 */
const val CreatedEntryDateKey = "createdEntryDate"

/** Screen listing journal entries with search, period filters and a closing-entries toggle. */
@Composable
fun EntryList(viewModel: EntryListViewModel = hiltViewModel()) {
    val navController = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Reruns whenever the current back stack entry changes. remove() takes the value out as it
    // reads it, so a created date is reported once and a later rerun falls back to a plain
    // refresh.
    LaunchedEffect(navController.currentBackStackEntry) {
        val createdEntryDate =
            navController.currentBackStackEntry
                ?.savedStateHandle
                ?.remove<String>(CreatedEntryDateKey)
        if (createdEntryDate != null) {
            // LocalDate.parse throws if the stored text is not an ISO local date, and the
            // exception leaves this effect.
            viewModel.onAction(EntryListAction.OnEntryCreated(LocalDate.parse(createdEntryDate)))
        } else {
            viewModel.onAction(EntryListAction.OnRefresh)
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so events are collected once while EntryList stays in composition and
        // collection is cancelled when it leaves.
        viewModel.events.collect(NavigationCollector(navController))
    }

    EntryListContent(uiState = uiState, onAction = viewModel::onAction)
}

@Composable
fun EntryListContent(
    uiState: EntryListUiState,
    onAction: (EntryListAction) -> Unit,
) {
    // searchQuery and promptDismissed use rememberSaveable and survive recreation; the menu and
    // picker flags use remember and reset to closed.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    var showDatePicker by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var promptDismissed by rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Zero means no scroll is pending; any other value is a scroll-to-top request copied from
    // uiState.scrollToTop.
    var lastScrollToken by remember { mutableIntStateOf(0) }

    // Sends each query change to the view model, including the initial empty string. Filtering
    // below reads uiState.searchQuery, so results change only after the view model puts the query
    // back into state.
    LaunchedEffect(searchQuery) {
        onAction(EntryListAction.OnSearchQueryChange(searchQuery))
    }

    // Keeps the latest scroll-to-top request until the entries are shown.
    LaunchedEffect(uiState.scrollToTop) {
        lastScrollToken = uiState.scrollToTop
    }

    // Scrolls only when a request is pending and entries exist. Example: scrollToTop changes to 3
    // while entries is empty, so the token becomes 3 and nothing scrolls; when entries arrive, the
    // list jumps to item 0 and the token returns to 0. The check uses unfiltered entries, so a
    // filter that hides every row still clears the request.
    LaunchedEffect(uiState.entries) {
        val entries = uiState.entries
        if (lastScrollToken != 0 && entries.isNotEmpty()) {
            listState.scrollToItem(0)
            lastScrollToken = 0
        }
    }

    // Recomputed only when entries, the closing flag or the query changes. Closing entries are
    // dropped unless shown. An empty query keeps the rest; otherwise an entry stays if the
    // lowercased query is a substring of its comment or of any item's account title. Example:
    // query "Rent" matches comment "monthly rent".
    val filteredEntries =
        remember(uiState.entries, uiState.showClosingEntries, uiState.searchQuery) {
            uiState.entries.filter { entry ->
                if (!uiState.showClosingEntries && entry.isClosing) return@filter false
                if (uiState.searchQuery.isEmpty()) return@filter true
                val query = uiState.searchQuery.lowercase()
                entry.comment.lowercase().contains(query) ||
                    entry.items.any { it.account.title.lowercase().contains(query) }
            }
        }

    Scaffold(
        topBar = {
            SearchTopBar(
                title = stringResource(R.string.tab_entries),
                query = searchQuery,
                onQueryChange = { searchQuery = it },
                actions = {
                    IconButton(onClick = { onAction(EntryListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                    Box {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                        // showMenu controls the menu; each item sends its action and then closes
                        // the menu itself.
                        PebbleDropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false },
                        ) {
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        stringResource(
                                            if (uiState.showClosingEntries) {
                                                R.string.hide_closing_entries
                                            } else {
                                                R.string.show_closing_entries
                                            },
                                        ),
                                    )
                                },
                                onClick = {
                                    onAction(EntryListAction.OnToggleClosingEntries)
                                    showMenu = false
                                },
                                leadingIcon = {
                                    Icon(
                                        if (uiState.showClosingEntries) {
                                            Icons.Default.VisibilityOff
                                        } else {
                                            Icons.Default.Visibility
                                        },
                                        contentDescription = null,
                                    )
                                },
                            )
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.templates)) },
                                onClick = {
                                    onAction(EntryListAction.OnTemplatesClick)
                                    showMenu = false
                                },
                                leadingIcon = {
                                    Icon(Icons.Default.ContentCopy, contentDescription = null)
                                },
                            )
                        }
                    }
                },
                containerColor = MaterialTheme.colorScheme.surface,
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the end date only opens the picker below; choosing a period sends
            // OnPeriodChange right away.
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(EntryListAction.OnPeriodChange(it)) },
            )

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                val entries = filteredEntries
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // Rows are keyed by entry id, so Compose keeps item identity across filtering
                    // and reordering; LazyColumn rejects duplicate keys, so ids must be unique
                    // within the filtered list.
                    items(entries.size, key = { entries[it].id }) { index ->
                        val entry = entries[index]
                        val currency = uiState.currency
                        EntryRow(entry, currency) {
                            onAction(EntryListAction.OnEntryClick(entry.id))
                        }
                    }
                }

                // Drawn over the list. Content counts as loaded when loading has finished or rows
                // are already visible. The error shows only when nothing is listed, so entries
                // already on screen stay visible after a failed load.
                ListOverlay(
                    isEmpty = filteredEntries.isEmpty(),
                    isLoaded =
                        !uiState.isLoading ||
                            filteredEntries.isNotEmpty(),
                    searchQuery = uiState.searchQuery,
                    emptyTitle = stringResource(R.string.no_entries),
                    emptySubtitle = stringResource(R.string.create_entry_hint),
                    isError = uiState.error != null && filteredEntries.isEmpty(),
                    errorMessage = uiState.error?.message,
                )
            }
        }

        // The picker opens at the current end date. Choosing a date sends it and closes the
        // picker; dismissing closes it without a change.
        if (showDatePicker) {
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = { showDatePicker = false },
                onDateSelected = { date ->
                    onAction(EntryListAction.OnEndDateChange(date))
                    showDatePicker = false
                },
            )
        }

        // Copied to a local val so the null check smart-casts it and the confirm lambda captures a
        // non-null id.
        val ownerId = uiState.ownerId
        // The prompt appears only while the view model requests it, an owner id is known and it
        // has not been dismissed here. Dismissal is kept only in saveable local state and does not
        // change promptPreferences in the view model.
        if (uiState.promptPreferences && !promptDismissed && ownerId != null) {
            AlertDialog(
                onDismissRequest = { promptDismissed = true },
                title = { Text(stringResource(R.string.preferences_prompt_title)) },
                text = { Text(stringResource(R.string.preferences_prompt_message)) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            promptDismissed = true
                            onAction(EntryListAction.OnEditOwner(ownerId))
                        },
                    ) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
            )
        }
    }
}

/** Journal-entry summary row. */
@Composable
internal fun EntryRow(
    entry: Entry,
    currency: String?,
    onClick: () -> Unit,
) {
    // The whole row is clickable. The weighted column takes all width left over, so the disclosure
    // indicator stays at the trailing edge.
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween puts the date at the start and the amount at the end of the first line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(entry.date.formatLocalized(), style = MaterialTheme.typography.bodyLarge)
                Text(
                    entry.amount.formattedAsCurrencyWithSymbol(currency),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Long comments are cut to two lines and end with an ellipsis.
            Text(
                entry.comment,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        DisclosureIndicator()
    }
    // A divider follows every row, including the last.
    ListRowDivider()
}
