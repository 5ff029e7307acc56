/*
 * Renders the screen for editing an owner's settings. EditOwner connects the view model to the
 * stateless EditOwnerContent. State flows down as EditOwnerUiState, and every edit flows back up
 * as an EditOwnerAction through onAction. The view model answers with one-shot events, which
 * EditOwner turns into navigation or a snackbar. Done is enabled only while uiState.isValid holds,
 * and the week, balance-sheet and cycle pickers appear only while uiState.hasEntries is false.
 */
package com.mivono.journal.ui.owners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivono.journal.R
import com.mivono.journal.model.Month
import com.mivono.journal.model.Weekday
import com.mivono.journal.model.minimumAccountingCycleOptions
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.owners.EditOwnerAction.OnBalanceSheetDayChange
import com.mivono.journal.ui.owners.EditOwnerAction.OnBalanceSheetMonthChange
import com.mivono.journal.ui.owners.EditOwnerAction.OnCancel
import com.mivono.journal.ui.owners.EditOwnerAction.OnCurrencyChange
import com.mivono.journal.ui.owners.EditOwnerAction.OnDone
import com.mivono.journal.ui.owners.EditOwnerAction.OnMinimumCycleChange
import com.mivono.journal.ui.owners.EditOwnerAction.OnStartOfWeekChange
import com.mivono.journal.ui.owners.EditOwnerAction.OnTitleChange
import com.mivono.journal.ui.owners.EditOwnerEvent.NavigateBack
import com.mivono.journal.ui.owners.EditOwnerEvent.ShowError
import com.mivono.journal.ui.owners.EditOwnerEvent.Success
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Picker
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section
import com.mivono.pebble.SectionFooter

import java.util.Currency

/**
 * Entry point that supplies navigation, lifecycle-aware state and snackbar handling around
 * EditOwnerContent.
 */
@Composable
fun EditOwner(viewModel: EditOwnerViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // hidden screen does not recompose on state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so the event collector and the
    // Scaffold's SnackbarHost share the same instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector starts once when EditOwner enters composition and is
    // cancelled when it leaves, not on each recomposition. showSnackbar suspends until the
    // snackbar is dismissed, so any later event waits until then. Success needs no handling here.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is Success -> {}
                is NavigateBack -> navigator.popBackStack()
                is ShowError -> snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }

    // The method reference means EditOwnerContent needs only a state value and a callback, with no
    // view model.
    EditOwnerContent(uiState, snackbarHostState, viewModel::onAction)
}

/**
 * Reads everything from uiState and reports each edit only through onAction, so a field shows a
 * new value only after the view model emits updated state.
 */
@Composable
fun EditOwnerContent(
    uiState: EditOwnerUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (EditOwnerAction) -> Unit,
) {
    // Resolved once and reused both as the selected text when no currency is stored and as the
    // label for the null option.
    val followSystem = stringResource(R.string.follow_system)

    // The Done button is the only path to OnDone, and uiState.isValid gates it. Cancel sends
    // OnCancel, and the view model decides whether to emit NavigateBack.
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.edit_owner),
                onCancel = { onAction(OnCancel) },
                cancelLabel = stringResource(R.string.cancel),
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    TextButton(
                        onClick = { onAction(OnDone) },
                        enabled = uiState.isValid,
                        content = { Text(stringResource(R.string.done)) },
                    )
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The footer doubles as the title's error line. It swaps both text and colour when
            // doesTitleExist is true and otherwise shows the plain title hint.
            Section(
                footer = {
                    val text =
                        if (uiState.doesTitleExist) R.string.title_already_used
                        else R.string.title
                    val color =
                        if (uiState.doesTitleExist) MaterialTheme.colorScheme.error
                        else MaterialTheme.colorScheme.onSurfaceVariant
                    SectionFooter(stringResource(text), color = color)
                },
            ) {
                item {
                    PlainTextField(
                        value = uiState.title,
                        onValueChange = { onAction(OnTitleChange(it)) },
                        placeholder = stringResource(R.string.title),
                        singleLine = true,
                    )
                }
            }

            // These settings can only be changed while the owner has no entries
            if (!uiState.hasEntries) {
                // One footer explains the whole group, because all four pickers below are hidden
                // together once entries exist.
                Section(
                    footer = {
                        SectionFooter(stringResource(R.string.cannot_change_after_entries))
                    },
                ) {
                    item {
                        Picker(
                            label = stringResource(R.string.start_of_week),
                            selected = uiState.startOfWeek.exportName,
                            options = Weekday.entries.toList(),
                            optionLabel = { it.exportName },
                            onSelect = { onAction(OnStartOfWeekChange(it)) },
                        )
                    }
                    // The selected text joins the capitalised month and the day. For example,
                    // DECEMBER with day 31 is shown as "December 31", while each option shows only
                    // the month.
                    item {
                        Picker(
                            label = stringResource(R.string.balance_sheet_date),
                            options = Month.entries.toList(),
                            optionLabel = { month ->
                                month.name.lowercase().replaceFirstChar { it.uppercase() }
                            },
                            onSelect = { onAction(OnBalanceSheetMonthChange(it)) },
                            selected =
                                "${uiState.balanceSheetMonth.name.lowercase().replaceFirstChar { it.uppercase() }} ${uiState.balanceSheetDay}",
                        )
                    }
                    // Options run from 1 to the chosen month's daysInMonth(). For example, a month
                    // returning 30 offers 1 to 30, so the list changes whenever the month changes.
                    item {
                        Picker(
                            label = stringResource(R.string.day),
                            options = (1..uiState.balanceSheetMonth.daysInMonth()).toList(),
                            optionLabel = { it.toString() },
                            selected = uiState.balanceSheetDay.toString(),
                            onSelect = { onAction(OnBalanceSheetDayChange(it)) },
                        )
                    }
                    // Choices are restricted to the shared minimumAccountingCycleOptions list
                    // rather than every cycle value.
                    item {
                        Picker(
                            label = stringResource(R.string.minimum_accounting_cycle),
                            options = minimumAccountingCycleOptions,
                            optionLabel = { it.exportName },
                            onSelect = { onAction(OnMinimumCycleChange(it)) },
                            selected = uiState.minimumAccountingCycle.exportName,
                        )
                    }
                }
            }

            Section {
                item {
                    val currency = uiState.currency
                    // The null entry comes first and stands for following the system. It is
                    // followed by every currency the JVM reports, sorted by ISO code. Selecting
                    // sends the currency code, or null for the first entry.
                    Picker(
                        options =
                            listOf<Currency?>(null) +
                                Currency.getAvailableCurrencies().sortedBy { it.currencyCode },
                        onSelect = { onAction(OnCurrencyChange(it?.currencyCode)) },
                        label = stringResource(R.string.currency_symbol),
                        selected =
                            currency?.let {
                                // Currency.getInstance throws for a stored code that is not a
                                // known ISO 4217 code. In that case the raw stored string is shown
                                // instead of a symbol, and a null currency falls through to the
                                // follow-system text.
                                runCatching { Currency.getInstance(it).symbol }
                                    .getOrElse { currency }
                            } ?: followSystem,
                        optionLabel = {
                            it?.let { "${it.currencyCode} (${it.symbol})" } ?: followSystem
                        },
                    )
                }
            }
        }
    }
}
