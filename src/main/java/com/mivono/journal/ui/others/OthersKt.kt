/*
 * Builds the Others settings screen. Others gets its view model, collects uiState in a
 * lifecycle-aware way and turns one-shot events into navigator routes. OthersContent draws
 * sections from that state and sends every click, toggle or pick back as an OthersAction through
 * onAction. Control goes from a row, through onAction and the view model, then through events to
 * the navigator. When authentication is on, a duration picker is shown, and a testing row appears
 * only in debuggable builds.
 */
package com.mivono.journal.ui.others

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.journal.R
import com.mivono.journal.auth.AuthState
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.pebble.NavigationRow
import com.mivono.pebble.Picker
import com.mivono.pebble.Section
import com.mivono.pebble.SectionItemRole
import com.mivono.pebble.Toggle
import com.mivono.pebble.Toolbar

@Composable
fun Others(
    viewModel: OthersViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so one collector starts when Others enters composition and is cancelled when
    // it leaves, rather than restarting on each recomposition.
    LaunchedEffect(Unit) {
        // Each OthersEvent subtype maps to exactly one Route, and the view model only asks for
        // navigation through these events.
        viewModel.events.collect { event ->
            when (event) {
                is OthersEvent.NavigateToOwners -> navigator.navigate(Route.OwnerList)
                is OthersEvent.NavigateToQuickFill -> navigator.navigate(Route.QuickFillCandidates)
                is OthersEvent.NavigateToTemplates -> navigator.navigate(Route.TemplateList)
                is OthersEvent.NavigateToExport -> navigator.navigate(Route.Export)
                is OthersEvent.NavigateToImport -> navigator.navigate(Route.Import)
                is OthersEvent.NavigateToFAQs -> navigator.navigate(Route.FAQs)
                is OthersEvent.NavigateToTesting -> navigator.navigate(Route.Testing)
            }
        }
    }

    // Reload whenever the current back stack entry changes.
    val backStackEntry = navigator.currentBackStackEntry
    // Keyed on the current back stack entry, so load runs on first composition and again each time
    // that entry value changes.
    LaunchedEffect(backStackEntry) {
        viewModel.load()
    }

    // OthersContent gets only plain state and a callback, so it depends on neither the view model
    // nor the navigator.
    OthersContent(
        uiState = state,
        onAction = viewModel::onAction
    )
}

@Composable
fun OthersContent(
    uiState: OthersUiState,
    onAction: (OthersAction) -> Unit
) {
    val context = LocalContext.current
    // Masks the application's flags with FLAG_DEBUGGABLE, and the result is nonzero only when that
    // bit is set; this value decides whether the testing section is composed.
    val isDebug = (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

    Scaffold(
        topBar = { Toolbar(centeredTitle = true, rightContent = null) { Text(stringResource(R.string.tab_others)) } },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The subtitle shows the view model's activeOwnerTitle under the fixed Owners label.
            Section(stringResource(R.string.owner_explain)) {
                item {
                    NavigationRow(
                        title = stringResource(R.string.owners),
                        subtitle = uiState.activeOwnerTitle,
                        onClick = { onAction(OthersAction.OnOwnersClick) }
                    )
                }
            }

            Section(stringResource(R.string.quick_fill_asset_hint)) {
                item {
                    NavigationRow(
                        title = stringResource(R.string.quick_fill_accounts),
                        onClick = { onAction(OthersAction.OnQuickFillClick) }
                    )
                }
            }

            // The footer hint is shown only while authentication is enabled, and null passes no
            // footer at all; the Form role styles the items as form controls.
            Section(
                footer = if (uiState.isAuthEnabled) {
                    { Text(stringResource(R.string.authentication_hint)) }
                } else null,
                role = SectionItemRole.Form
            ) {
                item {
                    Toggle(
                        label = stringResource(R.string.authentication_enabled),
                        checked = uiState.isAuthEnabled,
                        onCheckedChange = { onAction(OthersAction.OnAuthEnabledChange(it)) }
                    )
                }
                // The picker is composed only while authentication is on, so turning the toggle
                // off removes it until the state flips back.
                if (uiState.isAuthEnabled) {
                    item {
                        // The selected text is formatted from inactiveDuration with the n_minutes
                        // resource, while each option's label is built inline, so option 5 reads
                        // "5 min"; the chosen value from AuthState.durationOptions goes unchanged
                        // into OnInactiveDurationChange.
                        Picker(
                            label = stringResource(R.string.inactive_duration),
                            selected = stringResource(R.string.n_minutes, uiState.inactiveDuration),
                            options = AuthState.durationOptions,
                            optionLabel = { "$it min" },
                            onSelect = { onAction(OthersAction.OnInactiveDurationChange(it)) }
                        )
                    }
                }
            }

            // This section has no header or footer and only groups four plain navigation rows,
            // each sending its own click action.
            Section {
                item {
                    NavigationRow(
                        title = stringResource(R.string.templates),
                        onClick = { onAction(OthersAction.OnTemplatesClick) }
                    )
                }
                item {
                    NavigationRow(
                        title = stringResource(R.string.export),
                        onClick = { onAction(OthersAction.OnExportClick) }
                    )
                }
                item {
                    NavigationRow(
                        title = stringResource(R.string.import_text),
                        onClick = { onAction(OthersAction.OnImportClick) }
                    )
                }
                item {
                    NavigationRow(
                        title = stringResource(R.string.frequently_asked_questions),
                        onClick = { onAction(OthersAction.OnFAQsClick) }
                    )
                }
            }

            // Uses the flag computed above, so the Testing route can be reached from this screen
            // only in debuggable builds.
            if (isDebug) {
                Section {
                    item {
                        NavigationRow(
                            title = stringResource(R.string.testing),
                            onClick = { onAction(OthersAction.OnTestingClick) }
                        )
                    }
                }
            }
        }
    }
}
