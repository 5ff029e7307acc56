/*
 * Renders a screen of buttons that start view model actions, each disabled while an action is
 * running. Testing gets the TestingViewModel through Hilt, collects its uiState in a
 * lifecycle-aware way, shows any error as a snackbar and passes the state and callbacks to
 * TestingContent. TestingContent draws the scaffold and rows from that state alone. TestRow binds
 * one label and callback to a button whose enabled flag follows busy.
 */
package com.mivono.journal.ui.others

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section

@Composable
fun Testing(model: TestingViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val ui by model.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host, and any snackbar it is showing, persists across recompositions.
    val snack = remember { SnackbarHostState() }
    // Keyed on the error value: each new non-null message restarts the effect and shows it, and a
    // change of key cancels the earlier showSnackbar call. The same message arriving twice in a
    // row is not shown again because the key is unchanged.
    LaunchedEffect(ui.error) { ui.error?.let { snack.showSnackbar(it) } }

    // Each callback calls the matching view model method, and navigation is handled here, so the
    // content receives only plain lambdas.
    TestingContent(
        uiState = ui,
        snackbarHostState = snack,
        onBack = { navigator.popBackStack() },
        onSimpleEntries = { model.run { simpleEntries() } },
        onSampleAccounts = { model.run { sampleAccounts() } },
        onFastForward = { model.run { fastForward() } },
        onClear = { model.run { clear() } },
    )
}

@Composable
private fun TestingContent(
    uiState: TestingUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onSimpleEntries: () -> Unit,
    onSampleAccounts: () -> Unit,
    onFastForward: () -> Unit,
    onClear: () -> Unit,
) {
    // While busy, the back callback is passed to the top bar as null and a progress indicator
    // fills the actions slot. Every row button below is disabled by the same flag.
    Scaffold(
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.testing),
                onBack = if (uiState.busy) null else onBack,
                containerColor = MaterialTheme.colorScheme.background,
                actions = { if (uiState.busy) CircularProgressIndicator(Modifier.padding(end = 16.dp)) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Section {
                item { TestRow(stringResource(R.string.sample_fast_forward), uiState.busy, onFastForward) }
                item { TestRow(stringResource(R.string.sample_entries), uiState.busy, onSimpleEntries) }
                item { TestRow(stringResource(R.string.sample_accounts), uiState.busy, onSampleAccounts) }
                item { TestRow(stringResource(R.string.remove_books), uiState.busy, onClear) }
            }
        }
    }
}

@Composable
private fun TestRow(label: String, busy: Boolean, onClick: () -> Unit) {
    TextButton(onClick, Modifier.padding(horizontal = 4.dp), enabled = !busy) { Text(label) }
}
