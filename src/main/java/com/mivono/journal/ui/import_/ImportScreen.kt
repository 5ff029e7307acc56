/*
 * Runs the Compose screen that imports an owner's journal data from a folder the user picks.
 * ImportScreen holds the wiring: it collects the view model's state, turns one-off events into
 * navigation, snackbars or the system folder picker, and sends the picked folder URI back as an
 * action. ImportContent holds no state of its own; it draws the given ImportUiState and reports
 * each gesture as an ImportAction. The expected flow is to pick a folder, review the summary once
 * the state carries one, then press Done to send OnImport. If the state flags a name conflict, a
 * dialog asks for a new owner name.
 */
package com.mivono.journal.ui.import_

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.PebbleTopBarDefaults
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section

@Composable
fun ImportScreen(viewModel: ImportViewModel = hiltViewModel()) {
    // Navigator comes from a composition local, so an enclosing screen must provide it.
    val navigator = LocalNavigator.current
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background arrive on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so one host survives recomposition; the event loop and the Scaffold must share
    // this same instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // StartActivityForResult takes a hand-built intent, created in the PickFolder branch below. A
    // cancelled picker (any code other than RESULT_OK) sends no action.
    val folderPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // result.data is the returned Intent and its data is the chosen tree URI; a null at
            // either level is dropped silently.
            result.data?.data?.let { uri ->
                viewModel.onAction(ImportAction.OnFolderSelected(uri))
            }
        }
    }

    // Keyed on Unit, so the loop starts once when the screen enters composition and is not
    // restarted by recomposition. showSnackbar suspends until the snackbar is gone, so later
    // events wait until it ends.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ImportEvent.NavigateBack -> navigator.popBackStack()
                is ImportEvent.ShowImportComplete -> {
                    // The owner name comes from the event, not from uiState, so it matches the
                    // import that just finished.
                    snackbarHostState.showSnackbar(
                        "Owner '${event.ownerName}' has been imported successfully."
                    )
                }
                is ImportEvent.PickFolder -> {
                    // Document-tree picking returns a directory URI rather than a single file.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        // Asks for read access to the returned URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    folderPicker.launch(intent)
                }
                is ImportEvent.ShowError -> {
                    // Error events show as a snackbar. This is separate from uiState.error, which
                    // draws inline text below the summary.
                    snackbarHostState.showSnackbar(event.error.message)
                }
            }
        }
    }

    // Back from the top bar pops the stack directly. The NavigateBack event does the same when the
    // view model asks for it.
    ImportContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
        onNavigateBack = { navigator.popBackStack() }
    )
}

/**
 * Renders only from its parameters, so it can be previewed or tested with a hand-built
 * ImportUiState.
 */
@Composable
private fun ImportContent(
    uiState: ImportUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ImportAction) -> Unit,
    onNavigateBack: () -> Unit
) {
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.import_text),
                onBack = onNavigateBack,
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (uiState.isImporting) {
                        // The spinner takes the Done button's place while importing, so OnImport
                        // cannot be sent again mid-import.
                        CircularProgressIndicator(
                            modifier = Modifier.padding(end = 16.dp),
                            strokeWidth = 2.dp
                        )
                    } else if (uiState.summary != null) {
                        // Done appears only when not importing and a summary is present.
                        TextButton(onClick = { onAction(ImportAction.OnImport) }) {
                            PebbleTopBarDefaults.OnPrimaryText(text = stringResource(R.string.done))
                        }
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
            // Tapping sends OnPickFolder. The view model answers with a PickFolder event, which
            // opens the picker above.
            Section(title = stringResource(R.string.example_export_path)) {
                item {
                    TextButton(
                        onClick = { onAction(ImportAction.OnPickFolder) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    ) {
                        Text(
                            text = uiState.folderName.ifEmpty {
                                stringResource(R.string.select_folder)
                            }
                        )
                    }
                }
            }

            // Import summary
            uiState.summary?.let { summary ->
                Section(title = stringResource(R.string.summary)) {
                    item {
                        LabeledContent(
                            label = stringResource(R.string.owner),
                            value = summary.ownerName
                        )
                    }
                    item {
                        LabeledContent(
                            label = stringResource(R.string.entry),
                            value = "${summary.entryCount}"
                        )
                    }
                    // An empty dateRange leaves out the row entirely rather than showing a blank
                    // value.
                    if (summary.dateRange.isNotEmpty()) {
                        item {
                            LabeledContent(
                                label = stringResource(R.string.date_range),
                                value = summary.dateRange
                            )
                        }
                    }
                }
            }

            // Error display
            uiState.error?.let { error ->
                Text(
                    text = error.message,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }

        // Owner name conflict dialog
        if (uiState.showNameConflict) {
            // Tapping outside or pressing back sends the same action as Cancel.
            AlertDialog(
                onDismissRequest = { onAction(ImportAction.OnDismissNameConflict) },
                title = { PebbleTopBarDefaults.OnPrimaryText(text = stringResource(R.string.name_conflict)) },
                text = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(text = stringResource(R.string.owner_exists))
                        // Each keystroke goes through the view model, and the field shows only
                        // what uiState.newOwnerName echoes back. Confirm stays disabled until that
                        // name has a non-space character, then sends the current value.
                        PlainTextField(
                            value = uiState.newOwnerName,
                            onValueChange = { onAction(ImportAction.OnNewOwnerNameChange(it)) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            contentPadding = PaddingValues(0.dp),
                            placeholder = stringResource(R.string.new_owner_name),
                        )
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = { onAction(ImportAction.OnConfirmNewName(uiState.newOwnerName)) },
                        enabled = uiState.newOwnerName.isNotBlank()
                    ) {
                        PebbleTopBarDefaults.OnPrimaryText(text = stringResource(R.string.done))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { onAction(ImportAction.OnDismissNameConflict) }) {
                        PebbleTopBarDefaults.OnPrimaryText(text = stringResource(R.string.cancel))
                    }
                }
            )
        }
    }
}
