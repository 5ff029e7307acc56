/*
 * Renders a form for setting up an account (title, optional parent, accounting element, attribute
 * toggles and favorite flag) and routes every edit to a view model as a CreateAccountAction.
 * CreateAccount wires the Hilt view model to the screen. It collects the view model's state for
 * rendering and its one-off events for navigation and snackbars, then passes both down to
 * CreateAccountContent. CreateAccountContent only displays the state it is given; the one thing it
 * keeps locally is whether the parent picker is open. elementTitle turns each AccountingElement
 * into the localized label the element picker shows.
 */
package com.mivono.journal.ui.accounts

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.NET_INCOME_ID
import com.mivono.journal.ui.component.AccountPicker
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Picker
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section
import com.mivono.pebble.SectionFooter
import com.mivono.pebble.Toggle

/**
 * The view model defaults to the Hilt-provided instance, so navigation callers pass nothing, while
 * previews or tests can supply their own.
 */
@Composable
fun CreateAccount(viewModel: CreateAccountViewModel = hiltViewModel()) {
    val controller = LocalNavigator.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition, and shared with the content so the
    // Scaffold displays the snackbars raised here.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the collector starts once when the screen enters composition and is not
    // restarted by recomposition. Events are handled one at a time: showSnackbar suspends until
    // the snackbar is dismissed, so a NavigateBack emitted meanwhile waits until then.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is CreateAccountEvent.NavigateBack -> {
                    controller.popBackStack()
                }

                is CreateAccountEvent.ShowError -> {
                    snackbarHostState.showSnackbar(event.error.message)
                }
            }
        }
    }
    // Only state and a single action callback cross this boundary, which lets the content render
    // from a hand-built CreateAccountUiState without a view model.
    CreateAccountContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

@Composable
fun CreateAccountContent(
    uiState: CreateAccountUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (CreateAccountAction) -> Unit,
) {
    val context = LocalContext.current
    // Picker visibility is plain remember rather than rememberSaveable, so an open picker closes
    // after a configuration change.
    var showPicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.new_account),
                onCancel = { onAction(CreateAccountAction.OnCancel) },
                cancelLabel = stringResource(R.string.cancel),
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    TextButton(
                        onClick = { onAction(CreateAccountAction.OnDone) },
                        enabled = uiState.isValid,
                    ) { Text(stringResource(R.string.done)) }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The title footer doubles as the error message: when titleExists is true, both its
            // text and its color switch to the error variant.
            Section(
                footer = {
                    SectionFooter(
                        text = if (uiState.titleExists) {
                            stringResource(R.string.title_already_used)
                        } else {
                            stringResource(R.string.title)
                        },
                        color = if (uiState.titleExists) {
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                    )
                },
            ) {
                item {
                    PlainTextField(
                        value = uiState.title,
                        onValueChange = { onAction(CreateAccountAction.OnTitleChange(it)) },
                        placeholder = stringResource(R.string.example_cash),
                        singleLine = true,
                    )
                }
            }
            Section(
                footer = {
                    SectionFooter(
                        text = stringResource(R.string.create_account_section_footer),
                    )
                },
            ) {
                item {
                    LabeledContent(
                        label = stringResource(R.string.parent_account),
                        value = uiState.parentAccount?.title ?: "",
                        modifier = Modifier.clickable { showPicker = true },
                    )
                }
                // The Clear button exists only while a parent is selected, so OnClearParent is
                // never sent when there is nothing to clear.
                if (uiState.parentAccount != null) {
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(LocalItemContentPadding.current),
                        ) {
                            TextButton(
                                onClick = { onAction(CreateAccountAction.OnClearParent) },
                            ) { Text(stringResource(R.string.clear)) }
                        }
                    }
                }
            }
            Section {
                item {
                    // Options follow the enum's declaration order. The current selection is passed
                    // as its label string, produced by the same elementTitle mapping used for the
                    // options.
                    Picker(
                        label = stringResource(R.string.accounting_element),
                        selected = elementTitle(context, uiState.accountingElement),
                        options = AccountingElement.entries.toList(),
                        optionLabel = { elementTitle(context, it) },
                        onSelect = { onAction(CreateAccountAction.OnElementChange(it)) },
                    )
                }
            }
            // Account attributes are only settable on top-level accounts
            if (uiState.parentAccount == null) {
                // The whole section is left out when none of the three capability flags is set, so
                // no empty section is drawn. Each toggle then appears only if its own flag is
                // true.
                if (uiState.canBeContra || uiState.canBeCashFlowAffected || uiState.isTemporalitySettable) {
                    Section {
                        if (uiState.canBeContra) {
                            item {
                                Toggle(
                                    label = stringResource(R.string.contra_account),
                                    checked = uiState.contra,
                                    onCheckedChange = { onAction(CreateAccountAction.OnContraChange(it)) },
                                )
                            }
                        }
                        if (uiState.canBeCashFlowAffected) {
                            item {
                                Toggle(
                                    label = stringResource(R.string.cash_flow_affected),
                                    checked = uiState.cashFlowAffected,
                                    onCheckedChange = { onAction(CreateAccountAction.OnCashFlowChange(it)) },
                                )
                            }
                        }
                        if (uiState.isTemporalitySettable) {
                            item {
                                Toggle(
                                    label = stringResource(R.string.temporary_account),
                                    checked = uiState.temporary,
                                    onCheckedChange = { onAction(CreateAccountAction.OnTemporaryChange(it)) },
                                )
                            }
                        }
                    }
                }
            }
            // Favorite is independent of the parent, so this section is shown for both top-level
            // and child accounts.
            Section {
                item {
                    Toggle(
                        label = stringResource(R.string.set_as_favorite),
                        checked = uiState.isFavorite,
                        onCheckedChange = { onAction(CreateAccountAction.OnFavoriteChange(it)) },
                    )
                }
            }
        }
    }

    // The picker is composed after the Scaffold, so it is drawn on top of the form whenever
    // showPicker is true.
    if (showPicker) {
        // The account whose id is NET_INCOME_ID is never offered as a parent. The list is filtered
        // again on each recomposition while the picker is open.
        val remainingAccounts = uiState.allAccounts.filter { it.id != NET_INCOME_ID }
        AccountPicker(
            accounts = remainingAccounts,
            onSelect = { parent ->
                showPicker = false
                onAction(CreateAccountAction.OnParentSelect(parent.id))
            },
            onDismiss = {
                showPicker = false
            },
        )
    }
}

/**
 * The when is an expression with no else branch, so adding an AccountingElement entry stops
 * compilation until it gets a label here.
 */
private fun elementTitle(context: Context, element: AccountingElement): String {
    return when (element) {
        AccountingElement.ASSETS -> context.getString(R.string.accounting_element_assets)
        AccountingElement.LIABILITIES -> context.getString(R.string.accounting_element_liabilities)
        AccountingElement.EQUITY -> context.getString(R.string.accounting_element_equity)
        AccountingElement.REVENUES -> context.getString(R.string.accounting_element_revenues)
        AccountingElement.EXPENSES -> context.getString(R.string.accounting_element_expenses)
    }
}
