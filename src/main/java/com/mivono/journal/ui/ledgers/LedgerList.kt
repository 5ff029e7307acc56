/*
 * Shows a list of ledgers with a filter bar, an optional balance chart and one tappable row per
 * ledger. LedgerList collects the view model's state and one-shot events, and hands the state and
 * an action callback to LedgerListContent. LedgerListContent renders from that state and sends
 * every user change back as a LedgerListAction; it keeps only the two picker-visibility flags
 * itself. The chart and the row text both use the same choice of balance for closed or
 * temporary-account ledgers: balanceBeforeClosing for temporary accounts, endingBalance otherwise,
 * and zero when that value is missing.
 */
package com.mivono.journal.ui.ledgers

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
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.Ledger
import com.mivono.journal.ui.component.AccountPicker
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
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.ListOverlay
import com.mivono.pebble.ListRow
import com.mivono.pebble.PebbleTopBar
import java.math.BigDecimal

/**
 * Connects the view model to the stateless content and turns navigation events into route changes.
 */
@Composable
fun LedgerList(viewModel: LedgerListViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // updates are gathered while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key starts this collector once when LedgerList enters composition, so recomposition
    // does not restart it. NavigateToDetail is the only event handled; it opens the detail route
    // with its account id, period and date.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is LedgerListEvent.NavigateToDetail -> navigator.navigate(
                    Route.LedgerDetail(event.accountId, event.period, event.date)
                )
            }
        }
    }

    // The content gets only the state snapshot and a callback, so it never holds the view model
    // itself.
    LedgerListContent(uiState = state, onAction = viewModel::onAction)
}

/**
 * Stateless apart from the picker flags below; every change to filters, chart or selection goes
 * out through onAction.
 */
@Composable
fun LedgerListContent(
    uiState: LedgerListUiState,
    onAction: (LedgerListAction) -> Unit,
) {
    // These flags live only in this composable. Each picker sets its flag back to false on dismiss
    // and after a selection.
    var showEndDatePicker by remember { mutableStateOf(false) }
    var showAccountPicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.tab_ledgers),
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    val canToggle = uiState.accountFilter != null && uiState.ledgers.size >= 2
                    IconButton(
                        onClick = { onAction(LedgerListAction.OnToggleChart) },
                        enabled = canToggle,
                    ) {
                        // The content description switches between hide and show. The primary tint
                        // needs both showChart and canToggle, so a disabled button stays neutral
                        // even if showChart is still true.
                        Icon(
                            Icons.AutoMirrored.Filled.ShowChart,
                            contentDescription = stringResource(
                                if (uiState.showChart) R.string.hide_chart else R.string.show_chart
                            ),
                            tint = if (uiState.showChart && canToggle) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                        )
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // onClearAccount is non-null only while an account filter is set; clearing sends
            // OnAccountSelect(null).
            ListFilterBar(
                endDate = uiState.endDate,
                onEndDateClick = { showEndDatePicker = true },
                period = uiState.period,
                periodOptions = uiState.accountingCycles,
                onPeriodSelect = { onAction(LedgerListAction.OnPeriodChange(it)) },
                accountLabel = stringResource(R.string.select_account),
                accountValue = uiState.accountFilter?.title ?: stringResource(R.string.all_accounts),
                onAccountClick = { showAccountPicker = true },
                onClearAccount = if (uiState.accountFilter != null) {
                    { onAction(LedgerListAction.OnAccountSelect(null)) }
                } else {
                    null
                },
            )

            // This gate checks only showChart and at least two ledgers. It does not test
            // accountFilter, unlike the toggle button's canToggle.
            if (uiState.showChart && uiState.ledgers.size >= 2) {
                // The list is reversed before plotting, so the first ledger becomes the last
                // point. For ledgers listed A, B, C, the points run C, B, A.
                val chartSeries = uiState.ledgers.reversed().let { orderedLedgers ->
                    listOf(
                        ChartSeries(
                            label = stringResource(R.string.ending_balance),
                            color = MaterialTheme.colorScheme.primary,
                            points = orderedLedgers.map { ledger ->
                                ChartPoint(
                                    date = ledger.date,
                                    value = if (ledger.account.temporary) {
                                        // This is the same balance choice that endingBalanceText
                                        // makes for closed ledgers, but here it applies to every
                                        // point, closed or not.
                                        ledger.balanceBeforeClosing ?: java.math.BigDecimal.ZERO
                                    } else {
                                        ledger.endingBalance ?: java.math.BigDecimal.ZERO
                                    },
                                )
                            },
                        ),
                    )
                }
                // The currency is appended in parentheses, so a null currency gives a label ending
                // in "()".
                LineChart(
                    series = chartSeries,
                    yAxisLabel = stringResource(R.string.ending_balance) + "(${uiState.currency ?: ""})",
                    currency = uiState.currency ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                )
            }

            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The key is the ledger id, falling back to the account id when the ledger has
                    // no id.
                    items(
                        items = uiState.ledgers,
                        key = { it.id ?: it.account.id },
                    ) { ledger ->
                        LedgerRow(
                            ledger = ledger,
                            currency = uiState.currency,
                            onClick = { onAction(LedgerListAction.OnLedgerClick(ledger)) },
                        )
                    }
                }

                // isLoaded is true once loading ends or as soon as any ledger exists, so rows
                // already present are not covered during a reload. An error is flagged only when
                // the list is also empty.
                ListOverlay(
                    isEmpty = uiState.ledgers.isEmpty(),
                    isLoaded = !uiState.isLoading || uiState.ledgers.isNotEmpty(),
                    searchQuery = uiState.accountFilter?.title ?: "",
                    emptyTitle = stringResource(R.string.no_ledgers),
                    emptySubtitle = stringResource(R.string.ledgers_appear_hint),
                    isError = uiState.error != null && uiState.ledgers.isEmpty(),
                    errorMessage = uiState.error?.message,
                )
            }
        }

        if (showEndDatePicker) {
            // A selected date sends OnEndDateChange and then closes the picker; dismissing only
            // closes it.
            CalendarDatePicker(
                initialDate = uiState.endDate,
                onDismiss = { showEndDatePicker = false },
                onDateSelected = { date ->
                    onAction(LedgerListAction.OnEndDateChange(date))
                    showEndDatePicker = false
                },
            )
        }

        if (showAccountPicker) {
            // Picking an account sends OnAccountSelect before hiding the picker; dismissing leaves
            // the filter unchanged.
            AccountPicker(
                accounts = uiState.accounts,
                onSelect = { account ->
                    onAction(LedgerListAction.OnAccountSelect(account))
                    showAccountPicker = false
                },
                onDismiss = { showAccountPicker = false },
            )
        }
    }
}

/**
 * One tappable row: account title and balance on the first line, the localized ledger date below,
 * and a disclosure indicator at the end.
 */
@Composable
private fun LedgerRow(
    ledger: Ledger,
    currency: String?,
    onClick: () -> Unit,
) {
    ListRow(
        modifier = Modifier.clickable(onClick = onClick),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = ledger.account.title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The balance is drawn in the error color when hasNormalBalance is false.
                Text(
                    text = endingBalanceText(ledger, currency),
                    color = if (ledger.hasNormalBalance) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.error
                    },
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            Text(
                text = ledger.date.formatLocalized(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        DisclosureIndicator()
    }
    ListRowDivider()
}

/**
 * A closed ledger always gets an amount. For a temporary account it is balanceBeforeClosing,
 * otherwise endingBalance, with zero when that value is null. For example, a closed
 * temporary-account ledger with no balanceBeforeClosing shows zero formatted in the currency. An
 * open ledger shows endingBalance, or blank text when endingBalance is null.
 */
private fun endingBalanceText(ledger: Ledger, currency: String?): String {
    if (ledger.closed) {
        val closingBalance = if (ledger.account.temporary) {
            ledger.balanceBeforeClosing ?: BigDecimal.ZERO
        } else {
            ledger.endingBalance ?: BigDecimal.ZERO
        }
        return closingBalance.formattedAsCurrencyWithSymbol(currency)
    }
    return ledger.endingBalance?.formattedAsCurrencyWithSymbol(currency).orEmpty()
}
