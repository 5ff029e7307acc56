/*
 * Renders the financial statements hub and connects it to its view model. StatementList collects
 * the view model's UI state and one-shot events, turning each event into a navigation call. It
 * hands the state and the view model's onAction to StatementListContent. StatementListContent
 * draws a top bar with a generate button and an overflow menu, then a scrolling section of
 * navigation rows. Taps never navigate directly: they send StatementListAction values, and the
 * screen changes only when the view model answers with new state or an event.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.pebble.NavigationRow
import com.mivono.pebble.PebbleDropdownMenu
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

@Composable
fun StatementList(
    viewModel: StatementListViewModel = hiltViewModel(),
) {
    // The navigator comes from a composition local, so this screen navigates with whatever
    // controller an enclosing composable provides.
    val controller = LocalNavigator.current
    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED, so the
    // state only refreshes while the screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keying the effect on Unit starts the collector once when the screen enters composition and
    // cancels it when the screen leaves. Recomposition does not restart it, so events are not
    // collected twice.
    LaunchedEffect(Unit) {
        // Each event maps to exactly one route. The collector does nothing else, so any extra
        // reaction to an event must be added here.
        viewModel.events.collect { event ->
            when (event) {
                is StatementListEvent.NavigateToTrialBalances -> controller.navigate(Route.TrialBalanceList)
                is StatementListEvent.NavigateToIncomeStatements -> controller.navigate(Route.IncomeStatementList)
                is StatementListEvent.NavigateToEquityStatements -> controller.navigate(Route.EquityStatementList)
                is StatementListEvent.NavigateToCashFlowStatements -> controller.navigate(Route.CashFlowStatementList)
                is StatementListEvent.NavigateToBalanceSheets -> controller.navigate(Route.BalanceSheetList)
                is StatementListEvent.NavigateToGenerate -> controller.navigate(Route.GenerateStatements)
            }
        }
    }
    // The content receives only plain state and a callback, so it can be driven by any
    // StatementListUiState without a view model.
    StatementListContent(uiState = state, onAction = viewModel::onAction)
}

@Composable
fun StatementListContent(
    uiState: StatementListUiState,
    onAction: (StatementListAction) -> Unit,
) {
    // The menu's open flag lives only in this composable. Because it uses remember rather than
    // rememberSaveable, it resets to closed after a configuration change.
    var showMenu by remember { mutableStateOf(false) }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.financial_statements),
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    TextButton(
                        onClick = { onAction(StatementListAction.OnGenerateClick) },
                    ) { Text(text = stringResource(R.string.generate)) }
                    IconButton(onClick = { showMenu = true }) {
                        // Tapping the icon only sets showMenu. The dropdown reads that flag to
                        // expand, and dismissing it clears the flag again.
                        Icon(
                            imageVector = Icons.Outlined.MoreVert,
                            contentDescription = stringResource(R.string.show_more_settings),
                        )
                    }
                    PebbleDropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                    ) {
                        // The item sends the toggle action and closes the menu in the same click.
                        // The check mark follows uiState.showTrialBalances, so it changes only
                        // after the view model publishes updated state.
                        DropdownMenuItem(
                            onClick = {
                                onAction(StatementListAction.OnToggleTrialBalances)
                                showMenu = false
                            },
                            text = { Text(text = stringResource(R.string.settings_trial_balances)) },
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Outlined.Tune,
                                    contentDescription = stringResource(R.string.settings_trial_balances),
                                )
                            },
                            trailingIcon = if (uiState.showTrialBalances) {
                                {
                                    // When the flag is false, trailingIcon is null and no trailing
                                    // icon is drawn, rather than an invisible one.
                                    Icon(
                                        imageVector = Icons.Outlined.Check,
                                        contentDescription = stringResource(R.string.settings_trial_balances),
                                    )
                                }
                            } else null,
                        )
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // In the column's modifiers, innerPadding comes before verticalScroll, so the scroll
            // area stays clear of the top bar. The 16dp padding comes after it, so that spacing
            // scrolls with the rows.
            Section {
                // This row is conditional. With showTrialBalances false the section holds four
                // rows; with it true it holds five, and trial balances come first.
                if (uiState.showTrialBalances) {
                    item {
                        NavigationRow(
                            title = stringResource(R.string.trial_balances),
                            onClick = { onAction(StatementListAction.OnTrialBalancesClick) },
                        )
                    }
                }
                // Like every row here, this one only reports a click action. The view model
                // decides whether to emit the matching navigation event, which StatementList then
                // turns into a route.
                item {
                    NavigationRow(
                        title = stringResource(R.string.income_statements),
                        onClick = { onAction(StatementListAction.OnIncomeStatementsClick) },
                    )
                }
                item {
                    NavigationRow(
                        title = stringResource(R.string.statements_of_owners_equity),
                        onClick = { onAction(StatementListAction.OnEquityStatementsClick) },
                    )
                }
                item {
                    NavigationRow(
                        title = stringResource(R.string.statements_of_cash_flows),
                        onClick = { onAction(StatementListAction.OnCashFlowStatementsClick) },
                    )
                }
                // Balance sheets is always the last row, whatever the trial balances setting.
                item {
                    NavigationRow(
                        title = stringResource(R.string.balance_sheets),
                        onClick = { onAction(StatementListAction.OnBalanceSheetsClick) },
                    )
                }
            }
        }
    }
}
