/*
 * Shows a trial balance screen. A Hilt-provided view model's UI state is collected with lifecycle
 * awareness and handed to a stateless content composable. That composable renders an error
 * message, an empty loading box, or sections for the date range, per-account balances and
 * debit/credit totals. User actions go back to the view model through onAction, and one-off events
 * from its events flow drive navigation. Pressing back therefore travels from OnBack to the model,
 * out as a NavigateBack event, and only then to popBackStack, rather than popping the stack
 * directly from the top bar.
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
fun TrialBalanceDetail(model: TrialBalanceDetailViewModel = hiltViewModel()) {
    val controller = LocalNavigator.current
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keying on Unit starts the collection once when the composable enters composition and keeps
    // it running across recompositions; the coroutine is cancelled when the composable leaves, so
    // events emitted after that are not handled here.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                TrialBalanceDetailEvent.NavigateBack -> controller.popBackStack()
            }
        }
    }

    // A bound reference like model::onAction is a new object on each evaluation; remembering it
    // keyed on model hands the content the same onAction instance across recompositions and only
    // replaces it if the view model instance changes.
    TrialBalanceDetailContent(
        state = state,
        onAction = remember(model) { model::onAction },
    )
}

@Composable
fun TrialBalanceDetailContent(
    state: TrialBalanceDetailUiState,
    onAction: (TrialBalanceDetailAction) -> Unit,
) {
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.trial_balance),
                onBack = { onAction(TrialBalanceDetailAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            // The branches are checked in order, so a non-null error is shown even while isLoading
            // is still true, and content appears only when there is no error and loading has
            // finished.
            state.error != null -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Text(state.error.message)
            }

            state.isLoading -> Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
            }

            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                Section(title = stringResource(R.string.date)) {
                    item {
                        // The date range is rendered as the label of a row with an empty value, so
                        // it occupies a single labeled row with nothing on the value side.
                        LabeledContent(label = state.dateRange, value = "")
                    }
                }
                Section(title = stringResource(R.string.chart_of_accounts)) {
                    // Rows follow the order of state.accounts, and the index decides formatting:
                    // only the row at index 0 uses the currency-symbol formatter with
                    // state.currency, while every later row uses the plain formatter; with three
                    // accounts, one row shows the symbol and two do not.
                    state.accounts.forEachIndexed { index, balance ->
                        item {
                            LabeledContent(
                                label = balance.account.title,
                                value = if (index == 0) {
                                    balance.balance.formattedAsCurrencyWithSymbol(state.currency)
                                } else {
                                    balance.balance.formattedAsCurrency()
                                },
                            )
                        }
                    }
                }
                // Both totals always use the symbol formatter with state.currency, unlike the
                // account rows, and are read directly from state rather than summed here from the
                // account balances.
                Section(title = stringResource(R.string.totals)) {
                    item {
                        LabeledContent(
                            label = stringResource(id = R.string.operation_debit),
                            value = state.totalDebit.formattedAsCurrencyWithSymbol(state.currency),
                        )
                    }
                    item {
                        LabeledContent(
                            label = stringResource(id = R.string.operation_credit),
                            value = state.totalCredit.formattedAsCurrencyWithSymbol(state.currency),
                        )
                    }
                }
            }
        }
    }
}
