/*
 * Shows a form for creating an owner, either as a normal navigation screen or as the welcome step
 * of first-run setup. CreateOwner gets a Hilt view model, collects its UI state and its one-off
 * events, and passes the state and an action callback to CreateOwnerContent. CreateOwnerContent
 * keeps no form state of its own: it draws from CreateOwnerUiState and reports each edit as a
 * CreateOwnerAction. Leaving the screen happens only through a NavigateBack event, which calls the
 * caller's onCreated in setup mode and pops the back stack otherwise.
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
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarHost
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
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Picker
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section
import com.mivono.pebble.SectionFooter
import com.mivono.pebble.Toggle
import java.util.Currency

/**
 * The hiltViewModel key differs by mode, so the setup form and the normal form get separate view
 * model instances in the same store owner.
 */
@Composable
fun CreateOwner(
    initialSetup: Boolean = false,
    onCreated: () -> Unit = {},
    viewModel: CreateOwnerViewModel = hiltViewModel(
        key = if (initialSetup) "welcome-owner" else "create-owner"
    )
) {
    // In setup mode the navigator is never read, so leaving the screen depends on onCreated
    // instead.
    val navController = if (initialSetup) null else LocalNavigator.current
    // Collection pauses while the lifecycle is below STARTED, and uiState updates whenever the
    // view model emits.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so queued and showing snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // The Unit key starts this collector once while the composable stays in composition. Events
    // are handled one at a time: showSnackbar suspends until the snackbar is dismissed or times
    // out, so a NavigateBack arriving meanwhile waits.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event: CreateOwnerEvent ->
            when (event) {
                is CreateOwnerEvent.Success -> Unit
                is CreateOwnerEvent.NavigateBack -> {
                    // Success is ignored above; only this event leaves the screen.
                    if (initialSetup) onCreated() else navController?.popBackStack()
                }
                is CreateOwnerEvent.ShowError -> snackbarHostState.showSnackbar(
                    message = event.error.message
                )
            }
        }
    }

    // Passing the bound onAction reference keeps every input path going through the view model.
    CreateOwnerContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        initialSetup = initialSetup,
        onAction = viewModel::onAction
    )
}

/**
 * Stateless: each control shows a uiState value and sends changes via onAction, so a field changes
 * only after the view model emits new state.
 */
@Composable
fun CreateOwnerContent(
    uiState: CreateOwnerUiState,
    snackbarHostState: SnackbarHostState,
    initialSetup: Boolean = false,
    onAction: (CreateOwnerAction) -> Unit
) {
    // Read once here because it serves both as the shown value for an unset currency and as the
    // label of the null option.
    val systemDefault = stringResource(R.string.follow_system)
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(if (initialSetup) R.string.welcome else R.string.new_owner),
                onCancel = if (initialSetup) null else { { onAction(CreateOwnerAction.OnCancel) } },
                cancelLabel = stringResource(R.string.cancel),
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    TextButton(
                        onClick = { onAction(CreateOwnerAction.OnDone) },
                        enabled = uiState.isValid
                    ) {
                        Text(stringResource(R.string.done))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Title section
            Section(
                footer = {
                    SectionFooter(
                        text = if (uiState.doesTitleExist) {
                            // The footer doubles as a duplicate-title warning, switching both text
                            // and colour while doesTitleExist is true.
                            stringResource(R.string.title_already_used)
                        } else {
                            stringResource(R.string.title)
                        },
                        color = if (uiState.doesTitleExist) {
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                }
            ) {
                item {
                    // Every keystroke is sent as OnTitleChange, and the title check and Done
                    // enablement follow from the resulting state.
                    PlainTextField(
                        value = uiState.title,
                        onValueChange = { onAction(CreateOwnerAction.OnTitleChange(it)) },
                        placeholder = stringResource(R.string.example_capital),
                        singleLine = true
                    )
                }
            }

            // Settings section
            Section(
                footer = {
                    SectionFooter(text = stringResource(R.string.owner_settings_description))
                }
            ) {
                item {
                    // The shown value is the exportName string, while selection hands back the
                    // Weekday value itself.
                    Picker(
                        label = stringResource(R.string.start_of_week),
                        selected = uiState.startOfWeek.exportName,
                        options = Weekday.entries.toList(),
                        optionLabel = { it.exportName },
                        onSelect = {
                            onAction(CreateOwnerAction.OnStartOfWeekChange(it))
                        }
                    )
                }

                item {
                    // Month names are title-cased and the day is appended, so MARCH with day 31
                    // shows "March 31". Picking here changes only the month.
                    Picker(
                        label = stringResource(R.string.balance_sheet_date),
                        selected = uiState.balanceSheetMonth.name.lowercase()
                            .replaceFirstChar { it.uppercase() } + " ${uiState.balanceSheetDay}",
                        options = Month.entries.toList(),
                        optionLabel = {
                            it.name.lowercase().replaceFirstChar { it.uppercase() }
                        },
                        onSelect = {
                            onAction(CreateOwnerAction.OnBalanceSheetMonthChange(it))
                        }
                    )
                }

                item {
                    // The options run from 1 to balanceSheetMonth.daysInMonth() and are rebuilt
                    // from the current month on each recomposition. This picker does not adjust
                    // balanceSheetDay itself when the month changes.
                    Picker(
                        label = stringResource(R.string.day),
                        selected = "${uiState.balanceSheetDay}",
                        options = (1..uiState.balanceSheetMonth.daysInMonth()).toList(),
                        optionLabel = { "$it" },
                        onSelect = {
                            onAction(CreateOwnerAction.OnBalanceSheetDayChange(it))
                        }
                    )
                }

                item {
                    // Only the values in minimumAccountingCycleOptions are offered, not every
                    // cycle value.
                    Picker(
                        label = stringResource(R.string.minimum_accounting_cycle),
                        selected = uiState.minimumAccountingCycle.exportName,
                        options = minimumAccountingCycleOptions,
                        optionLabel = { it.exportName },
                        onSelect = {
                            onAction(CreateOwnerAction.OnMinimumCycleChange(it))
                        }
                    )
                }
            }

            // Currency section
            Section {
                item {
                    val currencyLabel = stringResource(R.string.currency_symbol)
                    // The state holds a currency code string. Currency.getInstance throws for an
                    // unknown code, in which case the raw code is shown. If the code is null, the
                    // follow-system label is shown.
                    val currencyValue = uiState.currency?.let {
                        try {
                            Currency.getInstance(it).symbol
                        } catch (_: Throwable) {
                            it
                        }
                    } ?: systemDefault

                    // A leading null stands for "follow system". The rest are all available
                    // currencies sorted by ISO code, rebuilt each time this item recomposes.
                    val currencyOptions = listOf(null) +
                            Currency.getAvailableCurrencies()
                                .sortedBy { it.currencyCode }

                    Picker(
                        label = currencyLabel,
                        selected = currencyValue,
                        options = currencyOptions,
                        optionLabel = {
                            it?.let { ccy -> "${ccy.currencyCode} (${ccy.symbol})" } ?: systemDefault
                        },
                        onSelect = {
                            onAction(CreateOwnerAction.OnCurrencyChange(it?.currencyCode))
                        }
                    )
                }
            }

            // Existing owners section
            if (uiState.existingOwners.isNotEmpty()) {
                // Shown only when other owners already exist, so the setActive choice is not
                // offered when there are none.
                Section(
                    footer = {
                        SectionFooter(text = stringResource(R.string.set_active_description))
                    }
                ) {
                    item {
                        // The toggle reflects uiState.setActive and reports each flip as
                        // OnSetActiveChange.
                        Toggle(
                            label = stringResource(R.string.set_active),
                            checked = uiState.setActive,
                            onCheckedChange = {
                                onAction(CreateOwnerAction.OnSetActiveChange(it))
                            }
                        )
                    }
                }
            }
        }
    }
}
