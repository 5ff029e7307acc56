/*
 * Shows the trial balances as a screen: TrialBalanceList gets its view model, collects the UI
 * state in a lifecycle-aware way, and turns one-off events into navigation. It then hands that
 * state and the view model's onAction to TrialBalanceListContent. The content composable draws a
 * top bar, a filter bar for end date and period, a lazy list of trial balances and an overlay for
 * the loading, empty and error cases. User input goes back only as TrialBalanceListAction values
 * through onAction. The one piece of local UI state is whether the date picker is open.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.ui.component.ListFilterBar
import com.mivono.journal.ui.component.ListRowDivider
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.NavigationRow
import com.mivono.pebble.PebbleTopBar

@Composable
public fun TrialBalanceList(viewModel: TrialBalanceListViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so collection starts once when the screen enters composition and is not
    // restarted on recomposition; each event collected causes exactly one navigate or popBackStack
    // call.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is TrialBalanceListEvent.NavigateToDetail ->
                    navigator.navigate(Route.TrialBalanceDetail(event.id))
                is TrialBalanceListEvent.NavigateBack -> navigator.popBackStack()
            }
        }
    }
    // Passing the view model's method reference keeps TrialBalanceListContent free of any view
    // model, so it can be driven by a plain state value.
    TrialBalanceListContent(uiState = uiState, onAction = viewModel::onAction)
}

@Composable
public fun TrialBalanceListContent(
    uiState: TrialBalanceListUiState,
    onAction: (TrialBalanceListAction) -> Unit
) {
    // remember keeps the flag across recompositions only; it is not saved state, so it resets when
    // the composable leaves composition.
    var showDatePicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.trial_balances),
                onBack = { onAction(TrialBalanceListAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.surface
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(TrialBalanceListAction.OnPeriodChange(it)) }
            )
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(
                        items = uiState.trialBalances,
                        key = { "${it.date}_${it.period}" }
                    ) { trialBalance ->
                        val accountTitle = trialBalance.date.formatLocalized()
                        NavigationRow(
                            title = accountTitle,
                            onClick = {
                                onAction(
                                    TrialBalanceListAction.OnItemClick(trialBalance)
                                )
                            },
                            value = trialBalance.sum.formattedAsCurrencyWithSymbol(uiState.currency),
                        )
                        ListRowDivider()
                    }
                }
                // With isLoading true and three rows, isLoaded is still true and isError is false
                // even if an error is set, so rows already shown stay in charge during a reload or
                // failure.
                ListOverlay(
                    isEmpty = uiState.trialBalances.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.trialBalances.isNotEmpty(),
                    isError = uiState.error != null && uiState.trialBalances.isEmpty(),
                    errorMessage = uiState.error?.message,
                    emptyTitle = stringResource(R.string.no_trial_balances),
                    emptySubtitle = stringResource(R.string.generate_trial_balances_hint),
                )
            }
        }
        if (showDatePicker) {
            // The picker opens on the current end date; selecting sends OnEndDateChange before
            // closing, while dismissing just closes it with no action.
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = {
                    showDatePicker = false
                },
                onDateSelected = { date ->
                    onAction(TrialBalanceListAction.OnEndDateChange(date))
                    showDatePicker = false
                }
            )
        }
    }
}
