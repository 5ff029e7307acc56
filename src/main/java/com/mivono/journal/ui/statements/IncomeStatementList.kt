/*
 * Shows a screen of income statements for a chosen period and end date, with an optional net
 * income line chart above the list. The stateful entry point collects UI state from the view model
 * and turns its one-shot events into navigation calls. The stateless content draws only from that
 * state and reports every user intent back through a single action callback. Only the date
 * picker's visibility lives locally in the composable; picking a date sends an end-date action and
 * then closes the picker.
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
import com.mivono.journal.model.IncomeStatement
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
fun IncomeStatementList(
    viewModel: IncomeStatementListViewModel = hiltViewModel(),
) {
    val controller = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the collector starts once when the screen enters composition and is not
    // restarted on recomposition; any event other than the two handled here is ignored.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            if (event is IncomeStatementListEvent.NavigateBack) {
                controller.popBackStack()
            } else if (event is IncomeStatementListEvent.NavigateToDetail) {
                controller.navigate(Route.IncomeStatementDetail(event.id))
            }
        }
    }

    // The view model's onAction is passed as a method reference, so the content never holds the
    // view model itself and can be previewed with a plain state and lambda.
    IncomeStatementListContent(
        uiState = uiState,
        onAction = viewModel::onAction
    )
}

@Composable
fun IncomeStatementListContent(
    uiState: IncomeStatementListUiState,
    onAction: (IncomeStatementListAction) -> Unit
) {
    // Kept in remember rather than in the view model, so an open picker is closed again if this
    // composable leaves composition.
    var showDatePicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.income_statements),
                onBack = { onAction(IncomeStatementListAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    IconButton(
                        onClick = { onAction(IncomeStatementListAction.OnToggleChart) },
                        enabled = uiState.statements.isNotEmpty()
                    ) {
                        // The icon's description and tint both follow showChart, so the same
                        // button reads as show or hide; it is disabled while the list is empty.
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
        Column(Modifier.fillMaxSize().padding(padding)) {
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = {
                    onAction(IncomeStatementListAction.OnPeriodChange(it))
                }
            )

            // With fewer than two statements no chart is drawn even when showChart is true. The
            // points are plotted in reverse list order: a list of March, February, January becomes
            // January, February, March on the chart.
            if (uiState.showChart && uiState.statements.size >= 2) {
                val reversedItems = uiState.statements.reversed()
                LineChart(
                    series = listOf(
                        ChartSeries(
                            label = stringResource(R.string.net_income),
                            color = MaterialTheme.colorScheme.primary,
                            points = reversedItems.map { is_ ->
                                ChartPoint(is_.date, is_.netIncome)
                            }
                        )
                    ),
                    yAxisLabel = "${stringResource(R.string.net_income)}(${uiState.currency ?: ""})",
                    currency = uiState.currency ?: "",
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                )
            }

            Box(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Each row key joins date and period, so every date and period pair must
                    // appear only once in the list, because LazyColumn requires unique keys.
                    items(
                        uiState.statements,
                        key = { "${it.date}_${it.period}" }) {
                        IncomeStatementItem(it, uiState, onAction)
                    }
                }
                // isLoaded turns true once loading ends or as soon as any rows exist, so a reload
                // over existing rows keeps them visible. An error is shown only when the list is
                // empty; with an error and three cached rows, the rows stay on screen and no error
                // is shown.
                ListOverlay(
                    isEmpty = uiState.statements.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.statements.isNotEmpty(),
                    isError = uiState.error != null && uiState.statements.isEmpty(),
                    errorMessage = uiState.error?.message,
                    emptyTitle = stringResource(R.string.no_income_statements),
                    emptySubtitle = stringResource(R.string.generate_income_statements_hint)
                )
            }
        }
        // The picker opens on the current end date; dismissing it only hides it, while a selection
        // sends the new date before hiding.
        if (showDatePicker) {
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = { showDatePicker = false },
                onDateSelected = {
                    onAction(
                        IncomeStatementListAction.OnEndDateChange(
                            it
                        )
                    )
                    showDatePicker = false
                },
            )
        }
    }
}

/**
 * One statement row: its date, and its net income as the value.
 */
@Composable
fun IncomeStatementItem(
    statement: IncomeStatement,
    uiState: IncomeStatementListUiState,
    onAction: (IncomeStatementListAction) -> Unit,
) {
    // uiState.currency may be null here and is passed to the formatter unchanged; a tap sends the
    // whole statement, which the view model may answer with a detail navigation event.
    NavigationRow(
        title = statement.date.formatLocalized(),
        onClick = { onAction(IncomeStatementListAction.OnItemClick(statement)) },
        value = statement.netIncome.formattedAsCurrencyWithSymbol(uiState.currency),
    )
    // A divider follows every row, including the last one.
    ListRowDivider()
}
