/*
 * Builds the export settings screen and connects it to ExportViewModel. ExportScreen collects the
 * view model's UI state and its one-shot events. The events pop navigation, show snackbars, or
 * open the system folder picker, and a picked folder goes back to the model as OnFolderSelected.
 * ExportContent draws owner, export type, dates, sort order and a preview tree from that state,
 * and turns every user change into an ExportAction. Its only local state is which date picker is
 * open. PreviewTree renders the preview by recursing through PreviewNode children.
 */
package com.mivono.journal.ui.export

import android.app.Activity
import android.content.Intent
import android.provider.DocumentsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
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
import com.mivono.journal.data.service.ExportType
import com.mivono.journal.data.service.PreviewNode
import com.mivono.journal.model.Owner
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.util.formatLocalized
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.LabeledValueButton
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Picker
import com.mivono.pebble.Section
import com.mivono.pebble.Toggle
import java.time.LocalDate

@Composable
fun ExportScreen(model: ExportViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen shows the latest state again once it returns to the foreground.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // remember keeps one host across recompositions, so snackbars from the event loop and the
    // Scaffold share the same queue.
    val snackbarHostState = remember { SnackbarHostState() }

    // The launcher is registered during composition, before the event loop can call launch. A
    // cancelled picker, or a result without a data URI, sends nothing to the model.
    val folderPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { model.onAction(ExportAction.OnFolderSelected(it)) }
        }
    }

    // Keyed on Unit, this coroutine starts once while the screen stays composed. Events are
    // handled one at a time: showSnackbar suspends until its snackbar goes away, so later events
    // wait behind it.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is ExportEvent.NavigateBack -> navigator.popBackStack()
                is ExportEvent.ShowExportComplete -> snackbarHostState.showSnackbar(event.message)
                is ExportEvent.ShowError -> snackbarHostState.showSnackbar(event.error.message)
                is ExportEvent.PickFolder -> {
                    // ACTION_OPEN_DOCUMENT_TREE asks the user for a directory. The flags request
                    // read, write and persistable access to the chosen tree.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        // When the model knows the last folder, the picker opens there; otherwise
                        // it starts at the system default.
                        if (event.lastUri != null) {
                            putExtra(DocumentsContract.EXTRA_INITIAL_URI, event.lastUri)
                        }
                    }
                    folderPicker.launch(intent)
                }
            }
        }
    }

    // The top bar's back arrow pops the stack directly and does not pass through the model. The
    // NavigateBack event is a second route to the same pop.
    ExportContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = model::onAction,
        onNavigateBack = { navigator.popBackStack() },
    )
}

@Composable
private fun ExportContent(
    uiState: ExportUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ExportAction) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val context = LocalContext.current
    // This one flag chooses the section hint, the type label and whether one date or a range is
    // shown.
    val isSnapshot = uiState.exportType is ExportType.Snapshot
    // The date being picked, with the action that carries the chosen day; null while no picker
    // is open.
    var pickingDate by remember { mutableStateOf<Pair<LocalDate, (LocalDate) -> ExportAction>?>(null) }

    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.export),
                onBack = onNavigateBack,
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    if (uiState.isExporting) {
                        // While an export is running, the spinner replaces the Export button, so
                        // the top bar cannot send another OnExport.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(end = 16.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        TextButton(onClick = { onAction(ExportAction.OnExport) }) {
                            Text(stringResource(R.string.export))
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // The owner picker appears only with two or more owners. With zero or one,
            // selectedOwner is left as the state already holds it.
            if (uiState.owners.size > 1) {
                val allText = stringResource(R.string.all)
                Section {
                    item {
                        Picker(
                            label = stringResource(R.string.owner),
                            selected = uiState.selectedOwner?.title ?: allText,
                            // null stands for all owners
                            options = listOf<Owner?>(null) + uiState.owners,
                            optionLabel = { it?.title ?: allText },
                            onSelect = { onAction(ExportAction.OnOwnerSelect(it)) },
                        )
                    }
                }
            }

            Section(
                if (isSnapshot) {
                    stringResource(R.string.snapshot_hint)
                } else {
                    stringResource(R.string.periodic_hint)
                },
            ) {
                item {
                    // The options are plain booleans: true means snapshot and false means
                    // periodic. Choosing the periodic label, for example, sends
                    // OnExportTypeChange(false).
                    Picker<Boolean>(
                        label = stringResource(R.string.export_type),
                        selected = if (isSnapshot) {
                            stringResource(R.string.snapshot)
                        } else {
                            stringResource(R.string.periodic)
                        },
                        options = listOf(true, false),
                        optionLabel = {
                            context.getString(
                                if (it) {
                                    R.string.snapshot
                                } else {
                                    R.string.periodic
                                },
                            )
                        },
                        onSelect = { onAction(ExportAction.OnExportTypeChange(it)) },
                    )
                }
            }

            Section {
                // A snapshot has one date, while a periodic export shows a start-to-end range. Each
                // date opens the picker, which sends the chosen day with that date's action.
                if (isSnapshot) {
                    item {
                        LabeledValueButton(
                            label = stringResource(R.string.date),
                            value = uiState.snapshotDate.formatLocalized(),
                            onClick = { pickingDate = uiState.snapshotDate to ExportAction::OnSnapshotDateChange },
                        )
                    }
                } else {
                    item {
                        LabeledValueButton(
                            label = stringResource(R.string.start_date),
                            value = uiState.startDate.formatLocalized(),
                            onClick = { pickingDate = uiState.startDate to ExportAction::OnStartDateChange },
                        )
                    }
                    item {
                        LabeledValueButton(
                            label = stringResource(R.string.end_date),
                            value = uiState.endDate.formatLocalized(),
                            onClick = { pickingDate = uiState.endDate to ExportAction::OnEndDateChange },
                        )
                    }
                }
            }

            Section(stringResource(R.string.descending_hint)) {
                item {
                    Toggle(
                        label = stringResource(R.string.descending),
                        checked = uiState.descending,
                        onCheckedChange = { onAction(ExportAction.OnDescendingChange(it)) },
                    )
                }
            }

            // The preview section is drawn only while the state holds a preview tree; a null
            // preview hides the whole section.
            uiState.preview?.let { tree ->
                Section(stringResource(R.string.preview)) {
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                        ) {
                            // The root starts at depth 0, so it gets no indent, and each level
                            // below it moves further in.
                            PreviewTree(tree, depth = 0)
                        }
                    }
                }
            }
        }
    }

    // The dialog is composed outside the Scaffold and stays open as long as pickingDate is
    // non-null. Destructuring gives the starting date and the action builder.
    pickingDate?.let { (date, action) ->
        // Dismissal and selection both close the picker. Only a selection sends the action.
        CalendarDatePicker(
            initialDate = date,
            onDismiss = { pickingDate = null },
            onDateSelected = {
                onAction(action(it))
                pickingDate = null
            },
        )
    }
}

/**
 * Draws the tree depth-first in pre-order: a node's own line comes first, then each child in list
 * order, each one level deeper. The indent is depth × 20 dp, so a grandchild of the root (depth 2)
 * starts 40 dp in.
 */
@Composable
private fun PreviewTree(node: PreviewNode, depth: Int) {
    // Directories and files get different prefixes and text styles (bodyMedium for directories,
    // bodySmall for files), so folders stand out in the listing.
    Text(
        text = (if (node.isDirectory) "\uD83D\uDCC1 " else "\uD83D\uDCC4 ") + node.name,
        style = if (node.isDirectory) {
            MaterialTheme.typography.bodyMedium
        } else {
            MaterialTheme.typography.bodySmall
        },
        modifier = Modifier.padding(start = (depth * 20).dp, top = 3.dp, bottom = 3.dp),
    )
    // A leaf with an empty children list stops the recursion here.
    node.children.forEach { PreviewTree(it, depth + 1) }
}
