/*
 * Builds the screen for composing a new journal entry. It shows a date, a required comment, a list
 * of debit/credit item rows and a stay-open toggle, under a top bar that cancels or submits.
 * CreateEntry reads the view model's state as lifecycle-aware Compose state and hands the view
 * model's events to a collector bound to the navigator. CreateEntryContent holds no entry data
 * itself: every edit becomes a CreateEntryAction passed to onAction, and only dialog visibility is
 * kept locally. Validation and general errors arrive in the state and are cleared by dismiss
 * actions. noteCreatedEntry puts the created date into the entry list's saved state so that
 * back-stack entry can read it.
 */
package com.mivono.journal.ui.entries

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import com.mivono.journal.R
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.Operation
import com.mivono.journal.model.QuickFillCandidate
import com.mivono.journal.ui.component.AccountPicker
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.ui.theme.quickFillOther
import com.mivono.journal.ui.theme.quickFillPrimary
import com.mivono.journal.util.formatLocalized
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LabeledValueButton
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.PickerValue
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.PlainTextFieldAppearance
import com.mivono.pebble.Section
import com.mivono.pebble.SectionItemRole
import com.mivono.pebble.Toggle
import java.time.LocalDate

@Composable
fun CreateEntry(
    viewModel: CreateEntryViewModel = hiltViewModel(),
) {
    val navigator = LocalNavigator.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state value triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so collection starts once when CreateEntry enters the composition and is
    // cancelled when it leaves. A changing key here would restart the collector.
    LaunchedEffect(Unit) {
        viewModel.events.collect(CreateEntryEventCollector<Unit>(navigator))
    }

    CreateEntryContent(
        uiState = uiState,
        onAction = viewModel::onAction,
    )
}

/**
 * Renders only from uiState and reports every change through onAction, so the view model stays the
 * single owner of entry data and decides how each action changes it.
 */
@Composable
internal fun CreateEntryContent(
    uiState: CreateEntryUiState,
    onAction: (CreateEntryAction) -> Unit,
) {
    // These three dialog flags use plain remember, not rememberSaveable, so they reset to closed
    // if the composition is recreated, for example on a configuration change.
    var showDatePicker by remember { mutableStateOf(false) }
    // Holds the id of the item whose account is being chosen. Null means the item account picker
    // is closed.
    var pickingAccountFor by remember { mutableStateOf<String?>(null) }
    var showQuickFillPicker by remember { mutableStateOf(false) }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            PebbleTopBar(
                title = stringResource(R.string.new_entry),
                onCancel = { onAction(CreateEntryAction.OnCancel) },
                cancelLabel = stringResource(R.string.cancel),
                containerColor = MaterialTheme.colorScheme.background,
            ) {
                // The spinner appears beside Create only while a submission is in flight.
                if (uiState.isSubmitting) {
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        modifier = Modifier.padding(end = 16.dp),
                    )
                }
                TextButton(
                    onClick = { onAction(CreateEntryAction.OnSubmit) },
                    enabled = uiState.canCreateEntries && !uiState.isSubmitting,
                ) {
                    Text(stringResource(R.string.create))
                }
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // When entries cannot be created, the date is shown as read-only text, so the date
            // picker cannot be opened from here.
            if (!uiState.canCreateEntries) {
                Section {
                    item { LockedBanner() }
                    item { LabeledContent(label = stringResource(R.string.date), value = uiState.date.formatLocalized()) }
                }
            } else {
                // Both branches open the same date picker. They differ only in that a non-null
                // dateRangeStart adds the latest-cycle section title.
                if (uiState.dateRangeStart != null) {
                    Section(
                        title = stringResource(R.string.new_entries_latest_cycle),
                    ) {
                        item {
                            LabeledValueButton(
                                label = stringResource(R.string.date),
                                value = uiState.date.formatLocalized(),
                                onClick = { showDatePicker = true },
                            )
                        }
                    }
                } else {
                    Section {
                        item {
                            LabeledValueButton(
                                label = stringResource(R.string.date),
                                value = uiState.date.formatLocalized(),
                                onClick = { showDatePicker = true },
                            )
                        }
                    }
                }
            }

            Section(title = stringResource(R.string.comment_required)) {
                item {
                    PlainTextField(
                        value = uiState.comment,
                        onValueChange = { onAction(CreateEntryAction.OnCommentChange(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(R.string.enter_comment),
                        singleLine = false,
                    )
                }
            }

            // The quick-fill controls sit in the section's title slot, and each entry item becomes
            // one form row below them.
            Section(title = {
                QuickFillRow(
                    candidates = uiState.quickFillCandidates,
                    enabled = uiState.shouldShowQuickFill,
                    onQuickFill = { onAction(CreateEntryAction.OnQuickFill(it)) },
                    onAddAccount = { showQuickFillPicker = true },
                    onAutoCalculate = { onAction(CreateEntryAction.OnAutoCalculate) },
                    canAutoCalculate = uiState.canAutoCalculate,
                    onAddItem = { onAction(CreateEntryAction.OnAddItem) },
                )
            }, role = SectionItemRole.Form) {
                // Each row's lambdas capture item.id, so an action always targets the item it came
                // from, even if the list is reordered or shrinks.
                uiState.items.forEach { item ->
                    item {
                        EntryItemRow(
                            item = item,
                            currency = uiState.currency,
                            onOperationChange = { onAction(CreateEntryAction.OnItemOperationChange(item.id, it)) },
                            onAccountClick = { pickingAccountFor = item.id },
                            onAmountChange = { onAction(CreateEntryAction.OnItemAmountChange(item.id, it)) },
                            onRemove = { onAction(CreateEntryAction.OnRemoveItem(item.id)) },
                        )
                    }
                }
            }

            Section {
                item {
                    Toggle(
                        label = stringResource(R.string.stay_open_when_done),
                        checked = uiState.isStayOpen,
                        onCheckedChange = { onAction(CreateEntryAction.OnStayOpenChange(it)) },
                    )
                }
            }
        }
    }

    // --- Dialogs ---
    if (showDatePicker) {
        // minDate and maxDate are passed through unchanged, so a null bound leaves that side of
        // the calendar open. The dialog closes only after the chosen date has been dispatched.
        CalendarDatePicker(
            initialDate = uiState.date,
            onDismiss = { showDatePicker = false },
            onDateSelected = { date ->
                onAction(CreateEntryAction.OnDateChange(date))
                showDatePicker = false
            },
            minDate = uiState.dateRangeStart,
            maxDate = uiState.dateRangeEnd,
        )
    }

    if (pickingAccountFor != null) {
        AccountPicker(
            accounts = uiState.accounts,
            onSelect = { account ->
                pickingAccountFor?.let { itemId ->
                    onAction(CreateEntryAction.OnItemAccountChange(itemId, account))
                }
                pickingAccountFor = null
            },
            onDismiss = { pickingAccountFor = null },
        )
    }

    if (showQuickFillPicker) {
        // The quick-fill picker offers only ASSETS accounts that are not already candidates.
        // Example: candidates {a1} and accounts a1 (assets), a2 (assets), e1 (expenses) leave only
        // a2 in the picker.
        val usedIds = uiState.quickFillCandidates.map { it.accountId }.toSet()
        val accounts = uiState.accounts.filter {
            it.accountingElement == AccountingElement.ASSETS && it.id !in usedIds
        }
        AccountPicker(
            accounts = accounts,
            onSelect = {
                onAction(CreateEntryAction.OnAddQuickFill(it))
                showQuickFillPicker = false
            },
            onDismiss = { showQuickFillPicker = false },
        )
    }

    // The two when blocks map each validation error to a title and a detail. Because both are used
    // as expressions, they must cover every EntryValidationError value, so adding a new value
    // means updating both.
    uiState.validationError?.let { error ->
        val title = when (error) {
            EntryValidationError.EMPTY -> stringResource(R.string.empty_entry)
            EntryValidationError.UNBALANCED -> stringResource(R.string.unbalanced_entry)
            EntryValidationError.MISSING_ACCOUNT -> stringResource(R.string.missing_account)
        }
        val detail = when (error) {
            EntryValidationError.EMPTY -> stringResource(R.string.add_debit_and_credit_amounts)
            EntryValidationError.UNBALANCED -> stringResource(R.string.total_debit_must_equal_credit)
            EntryValidationError.MISSING_ACCOUNT -> stringResource(R.string.select_account_for_each_item)
        }
        // Dismissing the dialog, either through the OK button or by tapping outside, sends the
        // same OnDismissValidationError action. Clearing the error is left to the view model.
        AlertDialog(
            onDismissRequest = { onAction(CreateEntryAction.OnDismissValidationError) },
            title = { Text(title) },
            text = { Text(detail) },
            confirmButton = {
                TextButton(onClick = { onAction(CreateEntryAction.OnDismissValidationError) }) {
                    Text(stringResource(R.string.ok))
                }
            },
        )
    }

    // This dialog is independent of the validation dialog. If both error fields are set at once,
    // both dialogs are composed together.
    uiState.error?.let { error ->
        AlertDialog(
            onDismissRequest = { onAction(CreateEntryAction.OnDismissError) },
            title = { Text(stringResource(R.string.error)) },
            text = { Text(error.message) },
            confirmButton = {
                TextButton(onClick = { onAction(CreateEntryAction.OnDismissError) }) {
                    Text(stringResource(R.string.ok))
                }
            },
        )
    }
}

@Composable
private fun EntryItemRow(
    item: EntryItemField,
    currency: String?,
    onOperationChange: (Operation) -> Unit,
    onAccountClick: () -> Unit,
    onAmountChange: (String) -> Unit,
    onRemove: () -> Unit,
) {
    // Any operation other than DR is labelled "CR".
    val operationLabel = if (item.operation == Operation.DR) "DR" else "CR"
    val operations = listOf(Operation.DR, Operation.CR)

    Row(
        modifier = Modifier.fillMaxWidth().padding(LocalItemContentPadding.current),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Offers only DR and CR. The lambda labels each option the same way as operationLabel, and
        // the chosen Operation goes straight to onOperationChange.
        PickerValue(
            operationLabel,
            operationLabel,
            operations,
            { if (it == Operation.DR) "DR" else "CR" },
            onOperationChange,
        )

        TextButton(
            onClick = onAccountClick,
            contentPadding = PaddingValues(horizontal = 8.dp),
        ) {
            // With no account chosen, the localized prompt is drawn in the primary color. Once an
            // account is set, its title is shown in onSurface. maxLines keeps long titles to one
            // line.
            Text(
                item.account?.title ?: stringResource(R.string.select_account),
                color = if (item.account != null) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.primary
                },
                maxLines = 1,
            )
        }

        // The weighted spacer takes all free width, pushing the amount field and remove button to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The amount stays a raw String and is not parsed here. KeyboardType.Decimal only chooses
        // the soft keyboard and does not restrict what text arrives. The placeholder shows the
        // currency when it is known and the localized amount label otherwise.
        PlainTextField(
            value = item.amount,
            onValueChange = onAmountChange,
            placeholder = currency ?: stringResource(R.string.amount),
            contentPadding = PaddingValues(0.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            appearance = PlainTextFieldAppearance.InlineValue(),
        )

        IconButton(onClick = onRemove) {
            Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Searches the back stack from the top for the nearest destination with the EntryList route. If
 * none is on the stack, the call does nothing.
 */
internal fun NavHostController.noteCreatedEntry(date: LocalDate) {
    val entryListEntry = currentBackStack.value
        .lastOrNull { it.destination.hasRoute<Route.EntryList>() }
        ?: return
    // LocalDate.toString gives ISO-8601 form, so 5 March 2024 is stored as "2024-03-05" under this
    // key. Readers must parse it back with the same format.
    entryListEntry.savedStateHandle["createdEntryDate"] = date.toString()
}

@Composable
private fun LockedBanner() = ComposableSingletonsCreateEntryKt.`lambda$279896749`()

@Composable
private fun QuickFillRow(
    candidates: List<QuickFillCandidate>,
    enabled: Boolean,
    onQuickFill: (QuickFillCandidate) -> Unit,
    onAddAccount: () -> Unit,
    onAutoCalculate: () -> Unit,
    canAutoCalculate: Boolean,
    onAddItem: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The add chip appears only while there are no candidates. Once at least one candidate
            // exists, only the candidate chips are shown.
            if (candidates.isEmpty()) {
                QuickFillAddChip(onClick = onAddAccount)
            } else {
                candidates.forEach { candidate ->
                    QuickFillChip(
                        candidate = candidate,
                        enabled = enabled,
                        onClick = { onQuickFill(candidate) },
                    )
                }
            }
        }
        // clip comes before border and background, so both follow the circle outline.
        Row(
            modifier = Modifier
                .padding(start = 8.dp)
                .clip(CircleShape)
                .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.18f), CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainerLowest.copy(alpha = 0.92f)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // "=" follows canAutoCalculate, while "+" is always enabled and sends OnAddItem.
            TextButton(
                onClick = onAutoCalculate,
                enabled = canAutoCalculate,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Text("=")
            }
            TextButton(
                onClick = onAddItem,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Text("+")
            }
        }
    }
}

@Composable
private fun QuickFillChip(
    candidate: QuickFillCandidate,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // A candidate without an account returns before emitting any UI, so it takes no space in the
    // strip.
    val title = candidate.account?.title ?: return
    // A primary candidate is tinted with quickFillPrimary and also gets a star icon. Other
    // candidates use quickFillOther.
    val baseColor = if (candidate.isPrimary) quickFillPrimary else quickFillOther
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp, minWidth = 44.dp)
            .clip(CircleShape)
            .background(baseColor.copy(alpha = 0.35f))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (candidate.isPrimary) {
            Icon(Icons.Filled.Star, contentDescription = null, modifier = Modifier.size(12.dp))
        }
        Text(
            title,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

@Composable
private fun QuickFillAddChip(onClick: () -> Unit) {
    // Uses the same shape, size and modifier order as QuickFillChip, but with a neutral
    // background, and it is always clickable.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp, minWidth = 44.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            stringResource(R.string.add_quick_fill),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
