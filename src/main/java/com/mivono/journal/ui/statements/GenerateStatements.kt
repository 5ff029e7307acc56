/*
 * Lets the user pick a date and request financial statements, or shows the latest balance sheet
 * date when generating is not offered. The stateful entry point collects the view model's UI state
 * and one-shot events. It turns NavigateBack into a back-stack pop and ShowSuccess into a local
 * success-dialog flag, then passes everything to a stateless content function. That function sends
 * user choices back as GenerateStatementsAction values and keeps the date picker's visibility to
 * itself. It draws the success and error dialogs over the scrollable body.
 */
package com.mivono.journal.ui.statements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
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
import com.mivono.journal.util.formatLocalized
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LabeledValueButton
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

@Composable
fun GenerateStatements(
    viewModel: GenerateStatementsViewModel = hiltViewModel()
) {
    // Read once here so both the event collector and the success-dismiss callback can pop the back
    // stack.
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Success is tracked here rather than in uiState, so only a ShowSuccess event sets it; being
    // remember-based, it survives recomposition but not leaving composition.
    var showSuccessDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, not restarted on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is GenerateStatementsEvent.NavigateBack -> navigator.popBackStack()
                is GenerateStatementsEvent.ShowSuccess -> showSuccessDialog = true
            }
        }
    }

    // Dismissing success both clears the flag and pops the back stack, so acknowledging success
    // always leaves the screen.
    GenerateStatementsContent(
        uiState = uiState,
        showSuccessDialog = showSuccessDialog,
        onDismissSuccess = {
            showSuccessDialog = false
            navigator.popBackStack()
        },
        onAction = viewModel::onAction
    )
}

@Composable
fun GenerateStatementsContent(
    uiState: GenerateStatementsUiState,
    showSuccessDialog: Boolean,
    onDismissSuccess: () -> Unit,
    onAction: (GenerateStatementsAction) -> Unit
) {
    // Picker visibility never reaches the view model; only the chosen date does, through
    // OnDateChange.
    var showDatePicker by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.generate_financial_statements),
                onBack = { onAction(GenerateStatementsAction.OnDismiss) },
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (uiState.isGenerating) {
                        // The spinner replaces the generate button while generating, so no further
                        // OnGenerate can be sent until isGenerating turns false.
                        CircularProgressIndicator(
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    } else {
                        // Disabled when canGenerate is false, which is also when the body shows
                        // the latest balance sheet date instead of a date choice.
                        TextButton(
                            enabled = uiState.canGenerate,
                            onClick = { onAction(GenerateStatementsAction.OnGenerate) },
                            content = ComposableSingletonsGenerateStatementsKt.`lambda$1986591479`
                        )
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // canGenerate picks the body: true offers a date to generate for, false reports that
            // statements are current up to the latest balance sheet date.
            if (uiState.canGenerate) {
                    Section(
                        title = stringResource(R.string.select_a_date),
                        footer = stringResource(R.string.generate_statements_hint),
                    ) {
                        item {
                            LabeledValueButton(
                                label = stringResource(R.string.date),
                                value = uiState.date.formatLocalized(),
                                onClick = { showDatePicker = true }
                            )
                        }
                    }
            } else {
                Section(title = stringResource(R.string.all_statements_latest)) {
                    item {
                        LabeledContent(
                            label = stringResource(R.string.latest_balance_sheet_date),
                            value = uiState.latestBalanceSheetDate,
                        )
                    }
                }
            }
        }
        // The picker opens on uiState.date; a selection sends OnDateChange and closes it, while
        // dismissing closes it without changing the date.
        if (showDatePicker) {
            CalendarDatePicker(
                initialDate = uiState.date,
                onDismiss = { showDatePicker = false },
                onDateSelected = {
                    onAction(GenerateStatementsAction.OnDateChange(it))
                    showDatePicker = false
                }
            )
        }
        if (showSuccessDialog) {
            // Both tapping outside and pressing confirm go through onDismissSuccess, so either way
            // the screen is popped.
            AlertDialog(
                onDismissRequest = onDismissSuccess,
                confirmButton = {
                    TextButton(
                        onClick = onDismissSuccess,
                        content = ComposableSingletonsGenerateStatementsKt.`lambda$1887907424`
                    )
                },
                title = ComposableSingletonsGenerateStatementsKt.`lambda$1455293625`,
                text = ComposableSingletonsGenerateStatementsKt.`lambda$1705394904`
            )
        }
        // Shown while uiState.error is non-null; the empty onDismissRequest keeps outside taps
        // from closing it, so only the confirm button, sending the same OnDismiss as the top bar's
        // back, clears it.
        uiState.error?.let { error ->
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton(
                        onClick = { onAction(GenerateStatementsAction.OnDismiss) },
                        content = ComposableSingletonsGenerateStatementsKt.`lambda$2010811361`
                    )
                },
                title = ComposableSingletonsGenerateStatementsKt.`lambda$1578197562`,
                text = {
                    Text(text = error.message)
                }
            )
        }
    }
}
