/*
 * Shows the statements of owners' equity as a list with an optional equity chart. The stateful
 * entry collects the view model's UI state and one-shot events, turns events into navigation, and
 * passes state plus an action callback to a stateless content composable. The content draws a top
 * bar with a chart toggle, a filter bar for end date and period, the chart, the statement rows and
 * an overlay for empty, loading and error cases. User input goes back to the view model only as
 * actions; the only UI-local state is whether the date picker is open.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.ui.component.ChartPoint
import com.mivono.journal.ui.component.ChartSeries
import com.mivono.journal.ui.component.LineChart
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
fun EquityStatementList(
    viewModel: EquityStatementListViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on viewModel, this keeps one function reference across recompositions, so the content
    // and every row get the same callback rather than a fresh lambda each time.
    val onAction = remember(viewModel) { viewModel::onAction }
    // Keyed on Unit, collection starts once when the composable enters composition and is
    // cancelled when it leaves; recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is EquityStatementListEvent.NavigateToDetail -> {
                    navigator.navigate(Route.EquityStatementDetail(event.id))
                }
                is EquityStatementListEvent.NavigateBack -> navigator.popBackStack()
            }
        }
    }
    EquityStatementListContent(
        uiState = state,
        onAction = onAction
    )
}

@Composable
fun EquityStatementListContent(
    uiState: EquityStatementListUiState,
    onAction: (EquityStatementListAction) -> Unit,
) {
    // This is plain remember rather than rememberSaveable, so an open picker closes when the
    // activity is recreated, for example on rotation.
    var showDatePicker by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.statements_of_owners_equity),
                onBack = { onAction(EquityStatementListAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    IconButton(
                        onClick = { onAction(EquityStatementListAction.OnToggleChart) },
                        enabled = uiState.statements.isNotEmpty()
                    ) {
                        // The tint and description follow showChart. The button is disabled while
                        // there are no statements, but that does not reset showChart itself.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ShowChart,
                            contentDescription = stringResource(
                                if (uiState.showChart) R.string.hide_chart else R.string.show_chart
                            ),
                            tint = if (uiState.showChart)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Clicking the end date only opens the local picker. Choosing a period goes straight
            // to the view model, and the choices come from accountingCycles.
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(EquityStatementListAction.OnPeriodChange(it)) },
            )
            // A line needs at least two points, so with exactly one statement the toggle is
            // enabled but no chart appears.
            if (uiState.showChart && uiState.statements.size >= 2) {
                // The rows are reversed before plotting, so the points run opposite to the list
                // below: rows Mar, Feb, Jan become points Jan, Feb, Mar.
                val chartSeries = listOf(
                    ChartSeries(
                        label = stringResource(R.string.total_equity),
                        color = MaterialTheme.colorScheme.primary,
                        points = uiState.statements.reversed().map {
                            ChartPoint(it.date, it.equity)
                        }
                    )
                )
                // A null currency falls back to an empty string. With "USD", the axis label is the
                // total-equity text followed by "(USD)".
                LineChart(
                    series = chartSeries,
                    yAxisLabel = stringResource(R.string.total_equity) + "(${uiState.currency ?: ""})",
                    currency = uiState.currency ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // LazyColumn needs unique keys, so the list must never hold two statements
                    // with the same date and the same period.
                    items(
                        items = uiState.statements,
                        key = { "${it.date}_${it.period}" }
                    ) { stmt ->
                        EquityStatementListItem(
                            stmt = stmt,
                            onAction = onAction,
                            state = uiState
                        )
                    }
                }
                // Rows already shown win over the loading and error states. For example, isLoading
                // true with 3 statements gives isLoaded true, and an error with 3 statements gives
                // isError false, so the rows stay visible.
                ListOverlay(
                    isEmpty = uiState.statements.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.statements.isNotEmpty(),
                    isError = uiState.error != null && uiState.statements.isEmpty(),
                    errorMessage = uiState.error?.message,
                    emptyTitle = stringResource(R.string.no_equity_statements),
                    emptySubtitle = stringResource(R.string.generate_equity_statements_hint)
                )
            }
        }
        // The picker opens at the current endDate. Dismissing and selecting both close it, and
        // selecting sends OnEndDateChange before it closes.
        if (showDatePicker) {
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = { showDatePicker = false },
                onDateSelected = {
                    onAction(EquityStatementListAction.OnEndDateChange(it))
                    showDatePicker = false
                }
            )
        }
    }
}

/**
 * One statement row: its date, and its total equity as the value.
 */
@Composable
fun EquityStatementListItem(
    stmt: EquityStatement,
    onAction: (EquityStatementListAction) -> Unit,
    state: EquityStatementListUiState,
) {
    // A click sends the whole statement as OnItemClick. Navigation happens only after the view
    // model emits NavigateToDetail, which the entry composable handles.
    NavigationRow(
        title = stmt.date.formatLocalized(),
        onClick = { onAction(EquityStatementListAction.OnItemClick(stmt)) },
        value = stmt.equity.formattedAsCurrencyWithSymbol(state.currency),
    )
    // The divider is drawn after every row, including the last one.
    ListRowDivider()
}
