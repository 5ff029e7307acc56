/*
 * Shows one ledger's detail screen with Jetpack Compose. LedgerDetail gets a Hilt view model,
 * collects its UI state with lifecycle awareness, sends its one-off events to a
 * LedgerDetailCollector bound to the current navigator, and passes the state and an action
 * callback to LedgerDetailContent. The content composable holds no state of its own: it shows an
 * error message, an empty loading box, or a scrolling column of sections, and reports user intents
 * only through onAction. ChildLedgerRow and LedgerItemRow draw single rows, and in those lists
 * only the first amount carries the currency symbol.
 */
package com.mivono.journal.ui.ledgers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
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
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.Operation
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.formattedAsCurrency
import com.mivono.journal.util.formattedAsCurrencyWithSymbol
import com.mivono.pebble.DisclosureIndicator
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.ListRow
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import java.math.BigDecimal

@Composable
fun LedgerDetail(viewModel: LedgerDetailViewModel = hiltViewModel()) {
    // The navigator is read here, in composable scope, so the collector started below can capture
    // it.
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, the effect starts once when LedgerDetail enters composition and is not
    // restarted on recomposition; leaving composition cancels the event collection.
    LaunchedEffect(Unit) {
        viewModel.events.collect(LedgerDetailCollector(navigator))
    }

    // Passing a bound reference keeps LedgerDetailContent independent of the view model, so any
    // state and callback can drive it.
    LedgerDetailContent(uiState, viewModel::onAction)
}

@Composable
fun LedgerDetailContent(uiState: LedgerDetailUiState, onAction: (LedgerDetailAction) -> Unit) {
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.ledger),
                onBack = { onAction(LedgerDetailAction.OnBack) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { inner ->
        val ledger = uiState.ledger
        // Branch order matters: an error wins even when a ledger is present, and a null ledger
        // with no error counts as still loading.
        when {
            uiState.error != null -> {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize().padding(inner)) {
                    // The non-null check in the branch condition lets error be used here without
                    // an assertion.
                    Text(uiState.error.message)
                }
            }

            ledger == null -> {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize().padding(inner)) {
                    // Loading
                }
            }

            else -> {
                // The inner padding comes before verticalScroll so content starts below the top
                // bar, while the trailing 16dp vertical padding sits inside the scrolled content
                // and scrolls with it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(inner)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp),
                ) {
                    Section {
                        item {
                            LabeledContent(
                                ledger.account.title,
                                if (ledger.isGeneral) stringResource(R.string.general_ledger) else stringResource(R.string.subledger),
                            )
                        }
                        item {
                            LabeledContent(stringResource(R.string.date), ledger.date.formatLocalized())
                        }
                    }

                    Section(stringResource(R.string.summary)) {
                        item {
                            // A closed ledger shows a check row whose text reads "closed" only for
                            // a general ledger of a temporary account; every other closed ledger
                            // gets the frozen hint.
                            if (uiState.isClosed) {
                                Row(
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(LocalItemContentPadding.current),
                                ) {
                                    Text(
                                        if (ledger.isGeneral && ledger.account.temporary) stringResource(R.string.closed) else stringResource(R.string.frozen_hint),
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                    Icon(Icons.Default.Check, null, tint = MaterialTheme.colorScheme.primary)
                                }
                            } else {
                                // An open ledger shows just the ongoing label with an empty value.
                                LabeledContent(stringResource(R.string.ongoing), "")
                            }
                        }
                        // The three balance rows need both balances, and the !! assertions below
                        // rely on this check.
                        if (ledger.openingBalance != null && ledger.endingBalance != null) {
                            item {
                                LabeledContent(stringResource(R.string.opening_balance), ledger.openingBalance!!.formattedAsCurrencyWithSymbol(uiState.currency))
                            }
                            item {
                                // Net is shown without a symbol because the balances above and
                                // below it already show one.
                                LabeledContent(stringResource(R.string.net), uiState.net.formattedAsCurrency())
                            }
                            item {
                                LabeledContent(
                                    if (!uiState.isClosed) stringResource(R.string.current_balance) else stringResource(R.string.ending_balance),
                                    ledger.endingBalance!!.formattedAsCurrencyWithSymbol(uiState.currency),
                                )
                            }
                        }
                    }

                    Section(stringResource(R.string.totals)) {
                        // The account's normal side is listed first, with the symbol. The opposite
                        // total and net appear only when the opposite total is non-zero: a
                        // debit-normal ledger with debit 500 and credit 0 shows one row, and with
                        // credit 200 it shows 500, 200 and the net.
                        if (ledger.account.debitNormalBalance) {
                            item {
                                LabeledContent(stringResource(R.string.total_debit), uiState.totalDebit.formattedAsCurrencyWithSymbol(uiState.currency))
                            }
                            // compareTo is used instead of equals because BigDecimal.equals also
                            // compares scale, so 0.00 would not equal ZERO; compareTo returns 0
                            // for both.
                            if (uiState.totalCredit.compareTo(BigDecimal.ZERO) != 0) {
                                item {
                                    LabeledContent(stringResource(R.string.total_credit), uiState.totalCredit.formattedAsCurrency())
                                }
                                item {
                                    LabeledContent(stringResource(R.string.net), uiState.net.formattedAsCurrencyWithSymbol(uiState.currency))
                                }
                            }
                        } else {
                            item {
                                LabeledContent(stringResource(R.string.total_credit), uiState.totalCredit.formattedAsCurrencyWithSymbol(uiState.currency))
                            }
                            if (uiState.totalDebit.compareTo(BigDecimal.ZERO) != 0) {
                                item {
                                    LabeledContent(stringResource(R.string.total_debit), uiState.totalDebit.formattedAsCurrency())
                                }
                                item {
                                    LabeledContent(stringResource(R.string.net), uiState.net.formattedAsCurrencyWithSymbol(uiState.currency))
                                }
                            }
                        }
                    }

                    // The children section is left out entirely when there are no child ledgers.
                    if (uiState.children.isNotEmpty()) {
                        Section(stringResource(R.string.posted_from_child_accounts)) {
                            uiState.children.forEachIndexed { index, child ->
                                item {
                                    // Only the first child shows the currency symbol, and a null
                                    // currency falls back to an empty string.
                                    ChildLedgerRow(child, index == 0, uiState.currency ?: "")
                                }
                            }
                            // A total row is added only for two or more children.
                            if (uiState.children.size >= 2) {
                                item {
                                    LabeledContent(stringResource(R.string.total), uiState.totalBalanceOfChildren.formattedAsCurrencyWithSymbol(uiState.currency))
                                }
                            }
                        }
                    }

                    Section(stringResource(R.string.entry_items)) {
                        // The opening balance, when known, leads the entry list so the items read
                        // as changes from it.
                        if (ledger.openingBalance != null) {
                            item {
                                LabeledContent(stringResource(R.string.opening_balance), ledger.openingBalance!!.formattedAsCurrencyWithSymbol(uiState.currency))
                            }
                        }
                        uiState.items.forEachIndexed { index, entryItem ->
                            item {
                                // The symbol is shown only on the first item, and only while the
                                // ledger is not closed. A click reports the item's underlying
                                // entry item through OnItemClick.
                                LedgerItemRow(entryItem, ledger.account.debitNormalBalance, !ledger.closed && index == 0, uiState.currency ?: "") {
                                    onAction(LedgerDetailAction.OnItemClick(entryItem.item.entryItem))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ChildLedgerRow(ledger: Ledger, isFirst: Boolean, currency: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(LocalItemContentPadding.current)) {
        Text(ledger.account.title, style = MaterialTheme.typography.bodyLarge)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The label tests permanent while the value below tests temporary; the two checks are
            // independent.
            Text(
                if (ledger.account.permanent) stringResource(R.string.balance) else stringResource(R.string.balance_before_closing),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
            )
            // Temporary accounts show the balance before closing and all others the ending
            // balance; a missing value shows as zero instead of leaving the row blank.
            val balance = if (ledger.account.temporary) ledger.balanceBeforeClosing ?: BigDecimal.ZERO else ledger.endingBalance ?: BigDecimal.ZERO
            Text(
                if (isFirst) balance.formattedAsCurrencyWithSymbol(currency) else balance.formattedAsCurrency(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
private fun LedgerItemRow(model: LedgerItemUiModel, isDebitNormal: Boolean, showSymbol: Boolean, currency: String, onClick: () -> Unit) {
    val item = model.item
    // An amount on the account's normal side (DR for a debit-normal account, CR otherwise) uses
    // the regular colour and one on the opposite side uses the error colour; a DR item on a
    // credit-normal account is therefore drawn in the error colour.
    val amountColor = if ((if (isDebitNormal) item.operation == Operation.DR else item.operation == Operation.CR)) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error

    ListRow(Modifier.clickable(onClick = onClick), LocalItemContentPadding.current) {
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text(item.date.formatLocalized(), style = MaterialTheme.typography.bodyLarge)
                // The weighted spacer pushes the operation label and the amount to the right edge,
                // leaving the date on the left.
                Spacer(Modifier.weight(1f))
                Text(
                    if (item.operation == Operation.DR) stringResource(R.string.operation_debit) else stringResource(R.string.operation_credit),
                    modifier = Modifier.padding(end = 8.dp), style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    if (showSymbol) item.amount.formattedAsCurrencyWithSymbol(currency) else item.amount.formattedAsCurrency(),
                    color = amountColor, style = MaterialTheme.typography.bodyLarge,
                )
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // The comment takes the remaining width and is cut off after two lines, so the
                // balance keeps its place on the right.
                Text(item.comment, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium, maxLines = 2)
                // The running balance appears only when the model provides one.
                if (model.balance != null) {
                    Text(
                        "${stringResource(R.string.balance)} ${model.balance.formattedAsCurrency()}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        // The column's weight of 1f leaves just enough room for the indicator at the row's end.
        DisclosureIndicator()
    }
}
