/*
 * Renders a balance sheet screen from view-model state. BalanceSheetDetail gets a Hilt view model,
 * collects its UI state in a lifecycle-aware way, and turns the model's one-shot events into
 * navigation. BalanceSheetDetailContent takes only plain state and an action callback. It shows an
 * error message, an empty loading box, or the statement, checked in that order. The statement
 * lists date, assets, liabilities and equity sections, with the currency symbol on section totals
 * and on the first amount row of the whole sheet.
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
fun BalanceSheetDetail(
    viewModel: BalanceSheetDetailViewModel = hiltViewModel(),
) {
    // The navigator is read during composition so that the effect below can use it when an event
    // arrives.
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key starts event collection once when the screen enters composition, not on each
    // recomposition, and the collection is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect {
            // A NavigateBack event pops the back stack, closing this screen.
            when (it) {
                is BalanceSheetDetailEvent.NavigateBack -> navigator.popBackStack()
            }
        }
    }

    // The content never holds the view model, so it can be driven by any state value and callback.
    BalanceSheetDetailContent(
        uiState = state,
        onAction = viewModel::onAction,
    )
}

@Composable
fun BalanceSheetDetailContent(
    uiState: BalanceSheetDetailUiState,
    onAction: (BalanceSheetDetailAction) -> Unit,
) {
    // The back button sends OnBack to the view model instead of popping directly. Leaving then
    // happens only through the NavigateBack event handled above.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.balance_sheet),
                onBack = { onAction(BalanceSheetDetailAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
    ) { innerPadding ->
        if (uiState.error != null) {
            // The error branch is tested first, so a message wins even when isLoading is also
            // true.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                // Reading message here relies on the non-null check of error just above.
                Text(text = uiState.error.message)
            }
        } else if (uiState.isLoading) {
            // While loading, an empty centered box fills the area, so nothing but the top bar is
            // shown.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
            }
        } else {
            // innerPadding comes before verticalScroll, which keeps scrolled rows clear of the top
            // bar. The vertical 16dp comes after it, so that spacing scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Date section
                Section(title = stringResource(R.string.balance_sheet_date)) {
                    item {
                        // The date is shown as the row label with an empty value.
                        LabeledContent(label = uiState.dateLabel, value = "")
                    }
                }

                // Assets section
                Section(title = stringResource(R.string.accounting_element_assets)) {
                    // Only the first asset row carries the currency symbol; later rows show the
                    // bare amount. For example, with two assets, only the first shows the symbol.
                    uiState.assets.forEachIndexed { index, account ->
                        item {
                            // Contra accounts, which reduce their section, are drawn in the error
                            // color to stand apart.
                            LabeledContent(label = account.account.title) {
                                Text(
                                    text =
                                        if (index == 0)
                                            account.balance.formattedAsCurrencyWithSymbol(uiState.currency)
                                        else
                                            account.balance.formattedAsCurrency(),
                                    color =
                                        if (account.account.contra) MaterialTheme.colorScheme.error
                                        else MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                    // A total row appears only for two or more assets. A single asset row already
                    // carries the symbol and equals the total.
                    if (uiState.assets.size > 1) {
                        item {
                            LabeledContent(label = stringResource(R.string.total_assets),
                                value = uiState.totalAsset.formattedAsCurrencyWithSymbol(uiState.currency))
                        }
                    }
                }

                // Liabilities section
                Section(title = stringResource(R.string.accounting_element_liabilities)) {
                    // A liability row gets the symbol only when it is first and no assets exist,
                    // so it is the sheet's first amount.
                    uiState.liabilities.forEachIndexed { index, account ->
                        item {
                            LabeledContent(
                                label = account.account.title,
                                value =
                                    if (index == 0 && uiState.assets.isEmpty())
                                        account.balance.formattedAsCurrencyWithSymbol(uiState.currency)
                                    else
                                        account.balance.formattedAsCurrency(),
                            )
                        }
                    }
                    // As with assets, the liabilities total is shown only when there are at least
                    // two rows.
                    if (uiState.liabilities.size > 1) {
                        item {
                            LabeledContent(label = stringResource(R.string.total_liabilities),
                                value = uiState.totalLiability.formattedAsCurrencyWithSymbol(uiState.currency))
                        }
                    }
                }

                // Equity section
                Section(title = stringResource(R.string.accounting_element_equity)) {
                    // The first equity row carries the symbol only when both assets and
                    // liabilities are empty. For example, with one liability and two equity
                    // accounts, neither equity row shows the symbol.
                    uiState.equity.forEachIndexed { index, account ->
                        item {
                            LabeledContent(label = account.account.title) {
                                Text(
                                    text =
                                        if (index == 0 && uiState.assets.isEmpty() && uiState.liabilities.isEmpty())
                                            account.balance.formattedAsCurrencyWithSymbol(uiState.currency)
                                        else
                                            account.balance.formattedAsCurrency(),
                                    color =
                                        if (account.account.contra) MaterialTheme.colorScheme.error
                                        else MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                    // The equity total, with symbol, follows the same rule of appearing only for
                    // two or more rows.
                    if (uiState.equity.size > 1) {
                        item {
                            LabeledContent(label = stringResource(R.string.total_equity),
                                value = uiState.totalEquity.formattedAsCurrencyWithSymbol(uiState.currency))
                        }
                    }
                }
            }
        }
    }
}
