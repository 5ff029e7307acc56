/*
 * Renders a cash flow statement screen with Jetpack Compose. The stateful entry point gets its
 * view model from Hilt, collects the UI state in a lifecycle-aware way, and listens to the view
 * model's event stream to pop the back stack. It then passes the state and the view model's action
 * handler to a stateless content composable. The content picks one of three layouts from the
 * state: an error message, an empty loading box, or a scrolling column of date, inflow, outflow
 * and net sections. Pressing back sends an action to the view model, which answers with a
 * navigation event rather than navigating directly.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formattedAsCurrency
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

@Composable
fun CashFlowStatementDetail(viewModel: CashFlowStatementDetailViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is CashFlowStatementDetailEvent.NavigateBack -> navigator.popBackStack()
            }
        }
    }

    // A function reference keeps the content composable independent of the view model, so it can
    // be driven by any plain state and callback.
    CashFlowStatementDetailContent(uiState = state, onAction = viewModel::onAction)
}

@Composable
fun CashFlowStatementDetailContent(
    uiState: CashFlowStatementDetailUiState,
    onAction: (CashFlowStatementDetailAction) -> Unit,
) {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            PebbleTopBar(
                onBack = remember(onAction) { { onAction(CashFlowStatementDetailAction.OnBack) } },
                title = stringResource(R.string.statement_of_cash_flow),
                containerColor = MaterialTheme.colorScheme.background,
            )
        }
    ) { padding ->
        when {
            // Error is checked before isLoading, so an error message wins even if loading is still
            // flagged.
            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = uiState.error.message)
                }
            }

            // While loading, the box is empty, so only the top bar is visible.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                }
            }

            else -> {
                // The Scaffold padding is applied before the scroll, and the 16dp vertical padding
                // after it. That ordering makes the 16dp scroll along with the content instead of
                // staying fixed.
                Column(
                    modifier = Modifier.fillMaxSize().padding(padding)
                        .verticalScroll(rememberScrollState()).padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    Section(title = stringResource(R.string.date)) {
                        // The date range is shown as the label with an empty value.
                        item { LabeledContent(label = uiState.dateRange, value = "") }
                    }

                    Section(title = stringResource(R.string.inflow)) {
                        uiState.inflowItems.forEachIndexed { i, item ->
                            item {
                                LabeledContent(
                                    label = item.account.title,
                                    value = if (i == 0) item.inflow.formattedAsCurrencyWithSymbol(uiState.currency)
                                        else item.inflow.formattedAsCurrency()
                                )
                            }
                        }
                        // A total row is added only for two or more items. With one item, its row
                        // already shows the whole amount. With none, the section has no rows.
                        if (uiState.inflowItems.size > 1) {
                            item {
                                LabeledContent(
                                    label = stringResource(R.string.total),
                                    value = uiState.totalInflow.formattedAsCurrencyWithSymbol(uiState.currency),
                                )
                            }
                        }
                    }

                    Section(title = stringResource(R.string.outflow)) {
                        uiState.outflowItems.forEachIndexed { i, item ->
                            item {
                                LabeledContent(
                                    label = item.account.title,
                                    value = if (i == 0 && uiState.inflowItems.isEmpty()) item.outflow.formattedAsCurrencyWithSymbol(uiState.currency)
                                        else item.outflow.formattedAsCurrency()
                                )
                            }
                        }
                        // Same rule as for inflows. Totals always show the symbol, whatever the
                        // item rows did.
                        if (uiState.outflowItems.size > 1) {
                            item {
                                LabeledContent(
                                    label = stringResource(R.string.total),
                                    value = uiState.totalOutflow.formattedAsCurrencyWithSymbol(uiState.currency),
                                )
                            }
                        }
                    }

                    // This untitled section holds the net inflow figure, always formatted with the
                    // currency symbol.
                    Section {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.net_inflow),
                                value = uiState.netInflow.formattedAsCurrencyWithSymbol(uiState.currency),
                            )
                        }
                    }
                }
            }
        }
    }
}
