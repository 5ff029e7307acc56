/*
 * Shows a screen for editing an account's title. EditAccount gets its view model through Hilt,
 * collects its UI state, and listens for one-off events. It then hands the state and the view
 * model's onAction to the stateless EditAccountContent, so state flows down and user actions flow
 * back up. A NavigateBack event pops the back stack, and a ShowError event shows the error message
 * in a snackbar. The Done button is enabled only while the state is valid, and a footer warns when
 * the title is already used.
 */
package com.mivono.journal.ui.accounts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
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
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section
import com.mivono.pebble.SectionFooter

@Composable
fun EditAccount(viewModel: EditAccountViewModel = hiltViewModel<EditAccountViewModel>()) {
    val navigator = LocalNavigator.current
    // Collection pauses while the lifecycle is below STARTED, so the screen does not receive state
    // updates in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembering the host keeps one instance across recompositions, so the event loop and the
    // Scaffold share the same snackbar host.
    val snackbarHostState = remember { SnackbarHostState() }

    // The Unit key starts the collector once when this composable enters composition and cancels
    // it when it leaves. Because showSnackbar suspends, the next event is handled only after the
    // current snackbar is dismissed.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is EditAccountEvent.NavigateBack -> navigator.popBackStack()
                is EditAccountEvent.ShowError -> snackbarHostState.showSnackbar(event.error.message)
            }
        }
    }

    EditAccountContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

@Composable
fun EditAccountContent(
    uiState: EditAccountUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (EditAccountAction) -> Unit,
) {
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.edit_account),
                onCancel = { onAction(EditAccountAction.OnCancel) },
                cancelLabel = stringResource(R.string.cancel),
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    TextButton(
                        onClick = { onAction(EditAccountAction.OnDone) },
                        enabled = uiState.isValid,
                    ) {
                        // The button holds only an icon, so this description gives it an
                        // accessible label.
                        Icon(Icons.Rounded.Check, contentDescription = stringResource(R.string.save))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Section(
                title = { Text(stringResource(R.string.account_details)) },
                footer = {
                    if (uiState.titleExists) {
                        // This footer is composed only while titleExists is true. Otherwise the
                        // section has no footer.
                        SectionFooter(
                            stringResource(R.string.title_already_used),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                },
            ) {
                item {
                    val title = uiState.title
                    // The field shows uiState.title and reports each edit as OnTitleChange, so the
                    // visible text changes only after the view model updates the state.
                    PlainTextField(
                        value = title,
                        onValueChange = { onAction(EditAccountAction.OnTitleChange(it)) },
                        placeholder = stringResource(R.string.example_cash_food),
                        singleLine = true,
                    )
                }
            }
        }
    }
}
