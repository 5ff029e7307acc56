/*
 * Renders a screen of cash flow statements with an end-date and period filter, an optional net
 * inflow line chart and a tap-through to each statement's detail. The stateful entry point gets
 * its view model from Hilt, collects the UI state with lifecycle awareness and sends one-off
 * events to the navigator. The stateless content draws only from that state and reports every user
 * intent back as an action. Only the date picker's visibility is held locally; the chart toggle,
 * filters and list all come through the view model's state.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.CashFlowStatement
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

/**
 * Joins the view model to the navigator and to the stateless content, so the content can be driven
 * by any plain state and callback.
 */
@Composable
fun CashFlowStatementList(
    viewModel: CashFlowStatementListViewModel = hiltViewModel(),
) {
    val navigator = LocalNavigator.current
    // By default collection runs only while the lifecycle is at least STARTED, so state changes
    // arriving in the background are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves; recompositions do not restart it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is CashFlowStatementListEvent.NavigateBack -> navigator.navigateUp()
                is CashFlowStatementListEvent.NavigateToDetail -> {
                    // The detail route takes the event's id as its argument.
                    navigator.navigate(
                        Route.CashFlowStatementDetail(event.id),
                    )
                }
            }
        }
    }

    CashFlowStatementListContent(
        uiState = uiState,
        onAction = viewModel::onAction,
    )
}

@Composable
fun CashFlowStatementListContent(
    uiState: CashFlowStatementListUiState,
    onAction: (CashFlowStatementListAction) -> Unit,
) {
    // Picker visibility is kept here rather than in the view model; remember holds it across
    // recompositions but not across configuration changes.
    var showEndDatePicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.statements_of_cash_flows),
                onBack = { onAction(CashFlowStatementListAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    IconButton(
                        onClick = { onAction(CashFlowStatementListAction.OnToggleChart) },
                        enabled = uiState.statements.isNotEmpty(),
                    ) {
                        // Both the tint and the content description follow showChart, so the
                        // primary tint marks the chart as shown.
                        Icon(
                            Icons.AutoMirrored.Filled.ShowChart,
                            contentDescription = stringResource(
                                if (uiState.showChart) R.string.hide_chart else R.string.show_chart
                            ),
                            tint = if (uiState.showChart) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the end date only opens the local picker, while a period choice goes
            // straight to the view model as an action.
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showEndDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(CashFlowStatementListAction.OnPeriodChange(it)) },
            )

            // A line needs two points, so with a single statement the chart stays hidden even
            // though the toggle is enabled and showChart may be true.
            if (uiState.showChart && uiState.statements.size >= 2) {
                // Points are plotted in the reverse of list order; a list of dates C, B, A is
                // charted A, B, C.
                val chartStatements = uiState.statements.reversed()
                val netInflowLabel = stringResource(R.string.net_inflow)
                val lineColor = MaterialTheme.colorScheme.primary
                val netInflowSeries = listOf(
                    ChartSeries(
                        label = netInflowLabel,
                        color = lineColor,
                        points = chartStatements.map { ChartPoint(it.date, it.netInflow) },
                    ),
                )
                // With a null currency both arguments fall back to an empty string, so the axis
                // label ends in empty parentheses.
                LineChart(
                    series = netInflowSeries,
                    yAxisLabel = "${stringResource(R.string.net_inflow)}(${uiState.currency ?: ""})",
                    currency = uiState.currency ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                )
            }

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Lazy list keys must be unique, so each statement's date and period pair is
                    // expected not to repeat; the key also keeps row identity when the list
                    // changes.
                    items(
                        items = uiState.statements,
                        key = { "${it.date}_${it.period}" },
                    ) { statement ->
                        CashFlowStatementListItem(
                            statement = statement,
                            currency = uiState.currency,
                            onClick = {
                                onAction(
                                    CashFlowStatementListAction.OnItemClick(statement)
                                )
                            },
                        )
                    }
                }

                // isLoaded is true once loading ends or as soon as any statements exist, so a
                // reload over shown rows does not cover them. The error view appears only when
                // there is an error and nothing to list.
                ListOverlay(
                    isEmpty = uiState.statements.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.statements.isNotEmpty(),
                    emptyTitle = stringResource(R.string.no_cash_flow_statements),
                    emptySubtitle = stringResource(R.string.generate_cash_flow_statements_hint),
                    isError = uiState.error != null && uiState.statements.isEmpty(),
                    errorMessage = uiState.error?.message,
                )
            }
        }

        // Choosing a date sends OnEndDateChange and then closes the picker, while dismissing only
        // closes it and leaves the filter unchanged.
        if (showEndDatePicker) {
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = { showEndDatePicker = false },
                onDateSelected = { date ->
                    onAction(CashFlowStatementListAction.OnEndDateChange(date))
                    showEndDatePicker = false
                },
            )
        }
    }
}

/**
 * One statement row: its date, and its net inflow as the value.
 */
@Composable
fun CashFlowStatementListItem(
    statement: CashFlowStatement,
    currency: String?,
    onClick: () -> Unit,
) {
    // The currency may be null here and is passed on unchanged to the formatter.
    NavigationRow(
        title = statement.date.formatLocalized(),
        onClick = onClick,
        value = statement.netInflow.formattedAsCurrencyWithSymbol(currency),
    )
    // A divider follows every row, including the last.
    ListRowDivider()
}
