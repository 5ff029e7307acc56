/*
 * Shows the owners screen. OwnerList connects a Hilt view model to the screen: it turns the
 * model's OwnerListEvent values into navigation and asks the model to load owners.
 * OwnerListContent draws from OwnerListUiState, and user taps go back to the model as
 * OwnerListAction values through onAction. The top bar's back button is the exception: it pops the
 * back stack directly and never reaches the view model.
 */
package com.mivono.journal.ui.owners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivono.journal.model.Owner
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.journal.R

@Composable
fun OwnerList(
    viewModel: OwnerListViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so one collector starts when OwnerList enters composition and is cancelled
    // when it leaves; events are handled only while the screen is composed.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is OwnerListEvent.NavigateToDetail -> navigator.navigate(Route.OwnerDetail(event.id))
                is OwnerListEvent.NavigateToCreate -> navigator.navigate(Route.CreateOwner)
            }
        }
    }

    // Reload whenever the current back stack entry changes.
    val backStackEntry = navigator.currentBackStackEntry
    // The effect restarts and calls load() whenever backStackEntry differs from its value at the
    // previous composition, and it also runs once on first composition.
    LaunchedEffect(backStackEntry) { viewModel.load() }

    OwnerListContent(uiState = state, onAction = viewModel::onAction)
}

@Composable
fun OwnerListContent(
    uiState: OwnerListUiState,
    onAction: (OwnerListAction) -> Unit
) {
    // The navigator is used here only for the top bar's back action.
    val navigator = LocalNavigator.current

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.owners),
                onBack = { navigator.popBackStack() },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    IconButton(onClick = { onAction(OwnerListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = "Add")
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        if (uiState.error != null && uiState.owners.isEmpty()) {
            // This overlay appears only when an error is set and there are no owners; if owners
            // exist alongside an error, the list below still renders. Inside this branch, isEmpty
            // and isError are always true.
            ListOverlay(
                isEmpty = true,
                isError = uiState.error != null,
                errorMessage = uiState.error?.message,
                isLoaded = !uiState.isLoading,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                Section {
                    // Each owner becomes one section item, in the order of uiState.owners; with no
                    // owners and no error, the section is empty.
                    uiState.owners.forEach { owner ->
                        item {
                            // A row shows the check mark only when its id equals activeOwnerId.
                            OwnerRow(
                                owner = owner,
                                isActive = owner.id == uiState.activeOwnerId,
                                onClick = { onAction(OwnerListAction.OnOwnerClick(owner.id)) }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The whole row is clickable, and its padding comes from LocalItemContentPadding as provided by
 * the surrounding composition.
 */
@Composable
private fun OwnerRow(
    owner: Owner,
    isActive: Boolean,
    onClick: () -> Unit
) {
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = LocalItemContentPadding.current
    ) {
        // weight(1f) gives the title all the free width, which pushes the optional check and the
        // disclosure indicator to the row's end.
        Text(
            text = owner.title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        if (isActive) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = stringResource(R.string.active),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // Every row draws this indicator, whether or not it is active.
        DisclosureIndicator()
    }
}
