/*
 * Shows the saved templates as a searchable, scrollable list and passes taps and query edits to
 * TemplateListViewModel. TemplateList is the stateful entry point. It collects the view model's
 * uiState, listens to the view model's one-off events to open a template's detail route, and calls
 * load whenever the navigator's current back stack entry changes. TemplateListContent holds only
 * the search text, filters by it, and shows one of three displays: an error overlay, an empty
 * overlay or the list. TemplateRow draws one template with its comment, an optional favorite star
 * and its formatted amount.
 */
package com.mivono.journal.ui.templates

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Template
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.SearchTopBar
import com.mivono.pebble.Section

@Composable
fun TemplateList(
    viewModel: TemplateListViewModel = hiltViewModel()
) {
    val navController = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the collector starts once when TemplateList enters composition and runs
    // until it leaves. Each NavigateToDetail event pushes the detail route for that event's id.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is TemplateListEvent.NavigateToDetail -> {
                    navController.navigate(Route.TemplateDetail(id = event.id))
                }
            }
        }
    }

    // Reload whenever the current back stack entry changes
    LaunchedEffect(navController.currentBackStackEntry) {
        // The effect also runs on first composition, so this call is the initial fetch as well as
        // the reload.
        viewModel.load()
    }

    TemplateListContent(
        uiState = uiState,
        onAction = viewModel::onAction
    )
}

@Composable
fun TemplateListContent(
    uiState: TemplateListUiState,
    onAction: (TemplateListAction) -> Unit
) {
    val navController = LocalNavigator.current
    // The saved value is seeded from uiState.searchQuery only when it is first created, and it
    // survives configuration changes through saved state. After that it drives the filter, and
    // later changes to uiState.searchQuery do not overwrite it.
    var searchQuery by rememberSaveable { mutableStateOf(uiState.searchQuery) }

    // Filtering happens here rather than in the view model. A blank query, including one made only
    // of spaces, keeps every template. Otherwise a template stays when its comment contains the
    // query in any letter case, so "cof" keeps "Coffee beans".
    val filteredTemplates = if (searchQuery.isBlank()) {
        uiState.templates
    } else {
        uiState.templates.filter { 
            it.comment.contains(searchQuery, ignoreCase = true) 
        }
    }

    // The query callback updates the local text first, so the filter reacts on the next
    // recomposition, and then reports the query to the view model.
    Scaffold(
        topBar = {
            SearchTopBar(
                title = stringResource(R.string.templates),
                query = searchQuery,
                onQueryChange = { query ->
                    searchQuery = query
                    onAction(TemplateListAction.OnSearchQueryChange(query))
                },
                onBackClick = { navController.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        when {
            // The error overlay appears only when nothing would be listed. If templates pass the
            // filter, they are shown and the error is ignored. A search that filters everything
            // out while an error is set shows the error, not the empty-search overlay.
            uiState.error != null && filteredTemplates.isEmpty() -> {
                // The message may be null, and errorMessage then receives null.
                val message = uiState.error?.message
                ListOverlay(
                    true,
                    isError = true,
                    errorMessage = message,
                    modifier = Modifier.fillMaxSize().padding(paddingValues)
                )
            }
            // While loading, isLoaded is false, so the empty title and message are not flagged as
            // the empty state before data arrives.
            filteredTemplates.isEmpty() -> {
                ListOverlay(
                    true,
                    isLoaded = !uiState.isLoading,
                    searchQuery = searchQuery,
                    emptyTitle = stringResource(R.string.no_templates),
                    emptySubtitle = stringResource(R.string.try_creating_from_entry),
                    modifier = Modifier.fillMaxSize().padding(paddingValues)
                )
            }
            else -> {
                // The scaffold padding comes before verticalScroll, which keeps content clear of
                // the top bar. The 16dp vertical padding comes after it, so that space scrolls
                // along with the rows.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    Section {
                        // Each template becomes its own item in the section. A click only sends
                        // the template's id as an action, and this composable never navigates on a
                        // click; navigation happens only through the events that TemplateList
                        // collects.
                        filteredTemplates.forEach { template ->
                            item {
                                TemplateRow(
                                    template = template,
                                    onClick = { 
                                        onAction(TemplateListAction.OnTemplateClick(template.id)) 
                                    }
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
private fun TemplateRow(
    template: Template,
    onClick: () -> Unit
) {
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = LocalItemContentPadding.current
    ) {
        // Weight 1 lets the text column take all the width the row leaves beside the disclosure
        // indicator.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 on the comment gives the long text the leftover width, so the star
                // stays at the right end instead of being pushed out.
                Text(
                    text = template.comment,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.weight(1f)
                )
                if (template.isFavorite) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = stringResource(R.string.set_as_favorite),
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            Text(
                text = template.amount.formattedAsCurrencyWithSymbol(),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        DisclosureIndicator()
    }
}
