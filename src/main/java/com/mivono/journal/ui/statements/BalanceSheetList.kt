/*
 * Shows a filterable list of balance sheets, an optional line chart of their totals, and one row
 * per sheet laid out as assets = liabilities + equity. BalanceSheetList connects to the view
 * model: it collects UI state with lifecycle awareness, hands one-shot events to a navigation
 * collector, and passes the state and the view model's onAction into BalanceSheetListContent. The
 * content composable keeps only the end-date picker's visibility as local state and sends every
 * other user choice out as a BalanceSheetListAction. BalanceSheetRow switches between a one-line
 * and a two-line layout by screen width and draws each lettered amount through ElementAmount.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.ui.component.ChartPoint
import com.mivono.journal.ui.component.ChartSeries
import com.mivono.journal.ui.component.LineChart
import com.mivono.journal.ui.component.ListFilterBar
import com.mivono.journal.ui.component.ListRowDivider
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrency
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.PebbleTopBar

@Composable
fun BalanceSheetList(viewModel: BalanceSheetListViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keying on Unit starts the event collection once when this enters composition and keeps it
    // running across recompositions. It is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect(BalanceSheetNavigationCollector(navigator))
    }
    BalanceSheetListContent(uiState, viewModel::onAction)
}

@Composable
fun BalanceSheetListContent(
    uiState: BalanceSheetListUiState,
    onAction: (BalanceSheetListAction) -> Unit,
) {
    // Picker visibility stays local because no other code needs it. Plain remember, not
    // rememberSaveable, means an open picker closes again if the activity is recreated.
    var showEndDatePicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.balance_sheets),
                onBack = { onAction(BalanceSheetListAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    IconButton(
                        onClick = { onAction(BalanceSheetListAction.OnToggleChart) },
                        enabled = uiState.balanceSheets.isNotEmpty(),
                    ) {
                        // Description and tint both follow showChart, so the icon reads as an
                        // on/off toggle. The button itself is disabled while the list is empty.
                        Icon(
                            Icons.AutoMirrored.Filled.ShowChart,
                            contentDescription = stringResource(
                                if (uiState.showChart) R.string.hide_chart else R.string.show_chart,
                            ),
                            tint = if (uiState.showChart) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // Tapping the end date only opens the local picker, while a chosen period is sent
            // straight out as an action.
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showEndDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(BalanceSheetListAction.OnPeriodChange(it)) },
            )

            // The chart needs at least two sheets. With exactly one sheet the toggle stays
            // enabled, but nothing is drawn.
            if (uiState.showChart && uiState.balanceSheets.size >= 2) {
                // The chart series are built from the reversed list
                val chronological = uiState.balanceSheets.reversed()
                // The three series share the same dates on the x axis, and each takes one total
                // from every sheet. For example, a displayed list [S3, S2, S1] yields points in
                // the order S1, S2, S3.
                val series = listOf(
                    ChartSeries(stringResource(R.string.total_assets), MaterialTheme.colorScheme.primary, chronological.map { ChartPoint(it.date, it.asset) }),
                    ChartSeries(stringResource(R.string.total_liabilities), MaterialTheme.colorScheme.error, chronological.map { ChartPoint(it.date, it.liability) }),
                    ChartSeries(stringResource(R.string.total_equity), MaterialTheme.colorScheme.tertiary, chronological.map { ChartPoint(it.date, it.equity) }),
                )
                // A missing currency becomes an empty axis label and currency.
                val currency = uiState.currency ?: ""
                // The same string serves as both the y-axis label and the currency for value
                // formatting.
                LineChart(series, yAxisLabel = currency, currency = currency, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }

            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The item content is built once per pass over the list and then invoked for
                    // each index.
                    val itemContent = BalanceSheetItemContent(uiState.balanceSheets, uiState, onAction)
                    // Keys come from each sheet's date string, so dates must be unique within the
                    // list, because LazyColumn requires distinct keys.
                    items(uiState.balanceSheets.size, key = { uiState.balanceSheets[it].date.toString() }) { index ->
                        itemContent(this, index)
                    }
                }

                // isLoaded is true once loading ends, or as soon as any sheet exists, so old rows
                // stay visible during a reload. The error state appears only when there are no
                // rows. For example, isLoading = true with three sheets and an error set gives
                // isLoaded = true and isError = false.
                ListOverlay(
                    isEmpty = uiState.balanceSheets.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.balanceSheets.isNotEmpty(),
                    isError = uiState.error != null && uiState.balanceSheets.isEmpty(),
                    errorMessage = uiState.error?.message,
                    emptyTitle = stringResource(R.string.no_balance_sheets),
                    emptySubtitle = stringResource(R.string.generate_balance_sheets_hint),
                )
            }
        }

        if (showEndDatePicker) {
            // Picking a date sends OnEndDateChange and then hides the picker. Dismissing hides it
            // without sending any action.
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDateSelected = {
                    onAction(BalanceSheetListAction.OnEndDateChange(it))
                    showEndDatePicker = false
                },
                onDismiss = { showEndDatePicker = false },
            )
        }
    }
}

/**
 * One tappable sheet row followed by a divider. Only the asset amount carries the currency symbol;
 * liability and equity are formatted without it.
 */
@Composable
internal fun BalanceSheetRow(
    balanceSheet: BalanceSheet,
    currency: String,
    onClick: () -> Unit,
) {
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(balanceSheet.date.formatLocalized(), style = MaterialTheme.typography.bodyLarge)
            // The three amount composables are built before the width check so both layouts can
            // reuse them.
            val assetAmount = ElementAmount("A", balanceSheet.asset.formattedAsCurrencyWithSymbol(currency))
            val liabilityAmount = ElementAmount("L", balanceSheet.liability.formattedAsCurrency())
            val equityAmount = ElementAmount("E", balanceSheet.equity.formattedAsCurrency())
            // The 600 dp threshold is checked against the current configuration, so the row
            // recomposes and can switch layouts when the screen width changes.
            val isWide = LocalConfiguration.current.screenWidthDp >= 600
            if (isWide) {
                // Wide screen: single line A = L + E
                Row(verticalAlignment = Alignment.CenterVertically) {
                    assetAmount()
                    Text(" =", style = MaterialTheme.typography.bodyMedium)
                    // The weighted spacer pushes "L + E" to the right edge, which matches the
                    // right-aligned second line of the narrow layout.
                    Spacer(Modifier.weight(1f))
                    liabilityAmount()
                    Text(" + ", style = MaterialTheme.typography.bodyMedium)
                    equityAmount()
                }
            } else {
                // Narrow screen: two lines, the second one right-aligned
                Row(verticalAlignment = Alignment.CenterVertically) {
                    assetAmount()
                    Text(" =", style = MaterialTheme.typography.bodyMedium)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    liabilityAmount()
                    Text(" + ", style = MaterialTheme.typography.bodyMedium)
                    equityAmount()
                }
            }
        }
        // Sits outside the weighted column, so it keeps its natural width at the row's end.
        DisclosureIndicator()
    }
    ListRowDivider()
}

/**
 * Returns a composable lambda instead of emitting UI directly. Each call of the returned lambda
 * draws an 18 dp circled letter followed by the amount.
 */
@Composable
private fun ElementAmount(letter: String, amount: String): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(18.dp).border(1.dp, MaterialTheme.colorScheme.primary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(letter, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        }
        // The leading space keeps the amount from touching the circled badge.
        Text(" $amount", style = MaterialTheme.typography.bodyMedium)
    }
}
