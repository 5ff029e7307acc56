/*
 * Shows a statement of owner's equity screen. The stateful entry point gets a Hilt view model,
 * collects its UI state in a lifecycle-aware way, and forwards user actions to it. A one-time
 * effect listens to the view model's event stream and pops the back stack on NavigateBack. The
 * stateless content composable shows one of three things: an error message, an empty loading box,
 * or a scrollable list with the date range, each account's balance and the total equity.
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
fun EquityStatementDetail(viewModel: EquityStatementDetailViewModel = hiltViewModel()) {
	val controller = LocalNavigator.current
	val state by viewModel.uiState.collectAsStateWithLifecycle()

	// Keyed on Unit, so collection starts once when the composable enters composition, survives
	// recomposition and is cancelled when it leaves.
	LaunchedEffect(Unit) {
		viewModel.events.collect {
			when (it) {
				is EquityStatementDetailEvent.NavigateBack -> {
					controller.popBackStack()
				}
			}
		}
	}
	// The content depends only on the state and a callback, so back presses reach the view model
	// as OnBack actions rather than navigating directly.
	EquityStatementDetailContent(state, viewModel::onAction)
}

@Composable
fun EquityStatementDetailContent(
	uiState: EquityStatementDetailUiState,
	onAction: (EquityStatementDetailAction) -> Unit,
) {
	Scaffold(topBar = {
		PebbleTopBar(
			title = stringResource(R.string.statement_of_owners_equity),
			onBack = {
				onAction(EquityStatementDetailAction.OnBack)
			}, containerColor = MaterialTheme.colorScheme.background
		)
	}, containerColor = MaterialTheme.colorScheme.background) { padding ->
		if (uiState.error != null) {
			// Error is checked first, so a set error hides both the loading state and the data.
			Box(
				modifier = Modifier
					.fillMaxSize()
					.padding(padding),
				contentAlignment = Alignment.Center
			) {
				Text(uiState.error.message)
			}
		} else {
			if (uiState.isLoading) {
				// While loading the box has no children, so only the top bar is visible.
				Box(
					modifier = Modifier
						.fillMaxSize()
						.padding(padding), contentAlignment = Alignment.Center
				) {
				}
			} else {
				// The 16dp vertical padding comes after verticalScroll, so it sits inside the
				// scrolled content at the top and bottom of the list.
				Column(
					modifier = Modifier
						.fillMaxSize()
						.padding(padding)
						.verticalScroll(rememberScrollState())
						.padding(vertical = 16.dp),
					verticalArrangement = Arrangement.spacedBy(24.dp)
				) {
					Section(title = stringResource(R.string.date)) {
						item {
							// The value is empty, so the row shows only the date range as its
							// label.
							LabeledContent(
								label = uiState.dateRange,
								value = "",
							)
						}
					}
					Section(title = stringResource(R.string.chart_of_accounts)) {
						// With three accounts, row 0 shows the symbol and rows 1 and 2 show plain
						// amounts; contra accounts are drawn in the error colour whatever their
						// position.
						uiState.accounts.onEachIndexed { i, it ->
							item {
								LabeledContent(label = it.account.title, content = {
									Text(
										// Only the first row carries the currency symbol
										text = if (i == 0) {
											it.balance.formattedAsCurrencyWithSymbol(uiState.currency)
										} else it.balance.formattedAsCurrency(),
										color = if (it.account.contra) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
									)
								})
							}
						}
					}
					Section {
						item {
							// The total always carries the currency symbol, matching the first
							// account row.
							LabeledContent(
								label = stringResource(R.string.total_equity),
								value = uiState.equity.formattedAsCurrencyWithSymbol(uiState.currency)
							)
						}
					}
				}
			}
		}
	}
}
