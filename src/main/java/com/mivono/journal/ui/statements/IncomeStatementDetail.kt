/*
 * Shows an income statement screen. The entry point collects UI state from a Hilt-provided view
 * model and turns its one-shot events into navigation, while a stateless content function draws
 * the screen from the state alone. A back press goes to the model as an action, and the model
 * answers with a NavigateBack event that pops the back stack. The content shows one of three views
 * in priority order: error, loading, then the statement with date, revenue, expense and net income
 * sections.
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
fun IncomeStatementDetail(
    model: IncomeStatementDetailViewModel = hiltViewModel(),
) {
    val controller = LocalNavigator.current
    // Collection pauses while the lifecycle is below STARTED, so the state only updates while the
    // screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, the collector starts once on entering composition and is cancelled on
    // leaving, so recomposition never starts a second event collector.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is IncomeStatementDetailEvent.NavigateBack -> controller.popBackStack()
            }
        }
    }

    // The method reference keeps the content independent of the view model; it depends only on the
    // state and the callback.
    IncomeStatementDetailContent(
        uiState = uiState,
        onAction = model::onAction,
    )
}

@Composable
fun IncomeStatementDetailContent(
    uiState: IncomeStatementDetailUiState,
    onAction: (IncomeStatementDetailAction) -> Unit,
) {
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.income_statement),
                onBack = { onAction(IncomeStatementDetailAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        when {
            // Error is checked before loading, so an error message wins even if isLoading is also
            // true.
            uiState.error != null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(uiState.error.message)
                }
            }

            // While loading, the screen shows an empty centered box, so only the top bar is
            // visible.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center,
                ) {

                }
            }

            else -> {
                // Scaffold insets are applied outside the scroll, while the vertical padding after
                // verticalScroll applies to the scrolled content, so it moves with the rows.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    Section(stringResource(R.string.date)) {
                        item {
                            // The date range is shown as a label with an empty value.
                            LabeledContent(uiState.dateRange, "")
                        }
                    }

                    Section(stringResource(R.string.revenues)) {
                        // Only the first revenue row carries the currency symbol. With three
                        // revenues, row one shows the symbol, rows two and three show plain
                        // amounts, and the total below shows the symbol again.
                        uiState.revenues.forEachIndexed { index, balance ->
                            item {
                                LabeledContent(
                                    balance.account.title,
                                    if (index == 0)
                                        balance.balance.formattedAsCurrencyWithSymbol(
                                            uiState.currency
                                        )
                                    else
                                        balance.balance.formattedAsCurrency()
                                )
                            }
                        }
                        // A total row appears only for two or more revenues. With one revenue,
                        // that row already equals the total. With none, the section has no items.
                        if (uiState.revenues.size > 1) {
                            item {
                                LabeledContent(
                                    stringResource(R.string.total_revenues),
                                    uiState.totalRevenue.formattedAsCurrencyWithSymbol(
                                        uiState.currency
                                    )
                                )
                            }
                        }
                    }

                    Section(stringResource(R.string.expenses)) {
                        uiState.expenses.forEachIndexed { index, balance ->
                            item {
                                // The first expense gets the symbol only when there are no
                                // revenues. Then it is the statement's first amount; otherwise the
                                // first revenue row already shows the symbol.
                                LabeledContent(
                                    balance.account.title,
                                    if (index == 0 && uiState.revenues.isEmpty())
                                        balance.balance.formattedAsCurrencyWithSymbol(
                                            uiState.currency
                                        )
                                    else
                                        balance.balance.formattedAsCurrency()
                                )
                            }
                        }
                        // The same rule as for revenues: a total row only for two or more
                        // expenses.
                        if (uiState.expenses.size > 1) {
                            item {
                                LabeledContent(
                                    stringResource(R.string.total_expenses),
                                    uiState.totalExpense.formattedAsCurrencyWithSymbol(
                                        uiState.currency
                                    )
                                )
                            }
                        }
                    }

                    // This untitled section always shows net income with the symbol, even when
                    // both lists are empty.
                    Section {
                        item {
                            LabeledContent(
                                stringResource(R.string.net_income),
                                uiState.netIncome.formattedAsCurrencyWithSymbol(uiState.currency)
                            )
                        }
                    }
                }
            }
        }
    }
}
