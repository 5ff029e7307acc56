/*
 * Backs the screen for composing a new journal entry, holding the form in one `StateFlow` and
 * sending one-off navigation and error signals through a separate `SharedFlow`. Construction
 * starts a load of the default owner, accounts, quick-fill candidates and the allowed date range,
 * and then prefills rows from the route's template, copy or reverse target. The UI then sends
 * `CreateEntryAction` values to `onAction`, which edits the item rows through immutable `copy`
 * updates. `submit` checks the totals and rows, then calls the entry repository with the owner
 * cached during loading. After a successful save it tries to generate a report for the previous
 * day.
 */
package com.mivono.journal.ui.entries

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.QuickFillCandidateRepository
import com.mivono.journal.data.repository.ReportRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.QuickFillCandidate
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.todayInUtc
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model, and the navigation arguments come from `SavedStateHandle`, so it
 * must be reached through the `Route.CreateEntry` destination.
 */
@HiltViewModel
class CreateEntryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val entryRepository: EntryRepository,
    private val accountRepository: AccountRepository,
    private val ownerRepository: OwnerRepository,
    private val templateRepository: TemplateRepository,
    private val quickFillCandidateRepository: QuickFillCandidateRepository,
    private val reportRepository: ReportRepository,
) : ViewModel() {

    /**
     * Holds at most one of `templateId`, `copyFromEntryId` or `reverseEntryId` in practice;
     * `prefillFromRoute` checks them in that order and acts only on the first that is non-null.
     */
    private val route = savedStateHandle.toRoute<Route.CreateEntry>()

    private val _uiState = MutableStateFlow(CreateEntryUiState())
    val uiState: StateFlow<CreateEntryUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, `emit` waits until every current collector takes the event,
     * and an event sent while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<CreateEntryEvent>()
    val events: SharedFlow<CreateEntryEvent> = _events.asSharedFlow()

    /**
     * Set once by `loadInitialData`; while it is null, `submit` passes validation but returns
     * without saving.
     */
    private var owner: Owner? = null

    init {
        loadInitialData()
    }

    /**
     * Dispatches every UI action. Each synchronous branch uses `update`, which re-runs its lambda
     * on contention, so concurrent edits to the state are not lost.
     */
    fun onAction(action: CreateEntryAction) {
        when (action) {
            is CreateEntryAction.OnDateChange -> {
                _uiState.update { it.copy(date = action.date) }
            }

            is CreateEntryAction.OnCommentChange -> {
                _uiState.update { it.copy(comment = action.comment) }
            }

            is CreateEntryAction.OnAddItem -> {
                addItem()
            }

            is CreateEntryAction.OnRemoveItem -> {
                // Rows are matched by their own `id`, not by position. Removing the last row
                // leaves an empty list, and `submit` then reports `EMPTY` because both totals are
                // zero.
                _uiState.update { state ->
                    state.copy(
                        items = state.items.filter { it.id != action.id },
                    )
                }
            }

            is CreateEntryAction.OnItemAccountChange -> {
                _uiState.update { state ->
                    state.copy(
                        items = state.items.map {
                            if (it.id == action.id) it.copy(account = action.account) else it
                        },
                    )
                }
            }

            is CreateEntryAction.OnItemOperationChange -> {
                // Changing an operation can move a row to another group, so the list is sorted
                // again here. Account and amount edits do not change the order, so those branches
                // skip the sort.
                _uiState.update { state ->
                    state.copy(
                        items = sortItemsByOperation(
                            state.items.map {
                                if (it.id == action.id) it.copy(operation = action.operation) else it
                            },
                        ),
                    )
                }
            }

            is CreateEntryAction.OnItemAmountChange -> {
                _uiState.update { state ->
                    state.copy(
                        items = state.items.map {
                            if (it.id == action.id) it.copy(amount = action.amount) else it
                        },
                    )
                }
            }

            is CreateEntryAction.OnQuickFill -> {
                quickFill(action.candidate)
            }

            is CreateEntryAction.OnAddQuickFill -> {
                addQuickFill(action.account)
            }

            is CreateEntryAction.OnAutoCalculate -> {
                autoCalculate()
            }

            is CreateEntryAction.OnSubmit -> {
                submit()
            }

            is CreateEntryAction.OnCancel -> {
                // `emit` is a suspend function, so even a plain back navigation needs a coroutine.
                viewModelScope.launch {
                    _events.emit(CreateEntryEvent.NavigateBack)
                }
            }

            is CreateEntryAction.OnStayOpenChange -> {
                _uiState.update { it.copy(isStayOpen = action.isStayOpen) }
            }

            is CreateEntryAction.OnDismissValidationError -> {
                _uiState.update { it.copy(validationError = null) }
            }

            is CreateEntryAction.OnDismissError -> {
                _uiState.update { it.copy(error = null) }
            }
        }
    }

    /**
     * The state is written only once, after every repository call succeeds. If any call throws,
     * the form keeps its default items and only `error` is set.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            try {
                val defaultOwner = ownerRepository.getDefault()
                this@CreateEntryViewModel.owner = defaultOwner

                val accounts = accountRepository.list()
                val candidates = quickFillCandidateRepository.list()

                var minDate: LocalDate? = null
                var maxDate: LocalDate? = null
                var hasDateRange = true

                // With no default owner, no range is requested: both bounds stay null and
                // `canCreateEntries` stays true.
                if (defaultOwner != null) {
                    val range = entryRepository.newEntryDateRange(defaultOwner)
                    // A closed range supplies both bounds, a `throughRange` supplies only the
                    // upper bound, and a result with neither disables entry creation.
                    if (range.closedRange != null) {
                        minDate = range.closedRange.start
                        maxDate = range.closedRange.endInclusive
                    } else if (range.throughRange != null) {
                        maxDate = range.throughRange
                    } else {
                        hasDateRange = false
                    }
                }

                // Starts from the upper bound when there is one, otherwise from today's UTC date.
                val initialDate = maxDate ?: todayInUtc()

                var smartDate = initialDate
                // Only a closed range (a known `minDate`) overrides the date. The latest stored
                // entry date is used when it is after the range start, and otherwise the range
                // start is used. For example, if the latest entry falls before the start, the form
                // opens on the start.
                if (minDate != null && defaultOwner != null) {
                    val latest = entryRepository.latestDate()
                    if (latest != null && latest > minDate) {
                        smartDate = latest
                    } else {
                        smartDate = minDate
                    }
                }

                // Resets the items to a single blank row. This update must come before
                // `prefillFromRoute`, which replaces that row with template or entry items.
                _uiState.update {
                    it.copy(
                        date = smartDate,
                        items = listOf(EntryItemField()),
                        accounts = accounts,
                        quickFillCandidates = candidates,
                        currency = defaultOwner?.currency,
                        dateRangeStart = minDate,
                        dateRangeEnd = maxDate,
                        canCreateEntries = hasDateRange,
                    )
                }

                // Prefill from template / copy / reverse
                prefillFromRoute()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    /**
     * Failures here arrive as a `ShowError` event, not in `uiState.error`, so the loaded accounts
     * and the blank row stay usable.
     */
    private suspend fun prefillFromRoute() {
        try {
            when {
                route.templateId != null -> {
                    val template = templateRepository.get(route.templateId)
                    _uiState.update { state ->
                        state.copy(
                            comment = template.comment,
                            items = sortItemsByOperation(
                                template.items.map { item ->
                                    EntryItemField(
                                        account = item.account,
                                        operation = item.operation,
                                        amount = item.amount.toPlainString(),
                                    )
                                },
                            ),
                        )
                    }
                }

                route.copyFromEntryId != null -> {
                    val entry = entryRepository.get(route.copyFromEntryId)
                    _uiState.update { state ->
                        state.copy(
                            comment = entry.comment,
                            items = sortItemsByOperation(
                                entry.items.map { item ->
                                    EntryItemField(
                                        account = item.account,
                                        operation = item.operation,
                                        amount = item.amount.toPlainString(),
                                    )
                                },
                            ),
                        )
                    }
                }

                // Keeps each amount but flips each row's operation through `reversed`, and
                // prefixes the comment. The sort afterwards regroups rows, because their
                // operations have changed.
                route.reverseEntryId != null -> {
                    val entry = entryRepository.get(route.reverseEntryId)
                    _uiState.update { state ->
                        state.copy(
                            comment = "Reverse - ${entry.comment}",
                            items = sortItemsByOperation(
                                entry.items.map { item ->
                                    EntryItemField(
                                        account = item.account,
                                        operation = item.operation.reversed,
                                        amount = item.amount.toPlainString(),
                                    )
                                },
                            ),
                        )
                    }
                }
            }
        } catch (e: Exception) {
            _events.emit(CreateEntryEvent.ShowError(AppError(e)))
        }
    }

    /**
     * The new row's default follows the credit total. Once any credit amount is entered, new rows
     * start as `CR`; before that they start as `DR`.
     */
    private fun addItem() {
        _uiState.update { state ->
            val defaultOperation = if (state.totalCredit > BigDecimal.ZERO) Operation.CR else Operation.DR
            val newItem = EntryItemField(operation = defaultOperation)
            state.copy(items = sortItemsByOperation(state.items + newItem))
        }
    }

    /**
     * Adds one credit row for the current `unbalancedAmount`. Nothing is added when the candidate
     * has no account or the remaining amount is zero or negative.
     */
    private fun quickFill(candidate: QuickFillCandidate) {
        val account = candidate.account ?: return
        val remaining = _uiState.value.unbalancedAmount
        if (remaining <= BigDecimal.ZERO) return

        val newItem = EntryItemField(
            account = account,
            operation = Operation.CR,
            amount = remaining.toPlainString(),
        )
        _uiState.update { state ->
            state.copy(items = sortItemsByOperation(state.items + newItem))
        }
    }

    /**
     * Registers the account as a non-primary candidate and appends the result locally, with the
     * passed `Account` attached to it, instead of reloading the whole list.
     */
    private fun addQuickFill(account: Account) {
        viewModelScope.launch {
            try {
                val candidate = quickFillCandidateRepository.add(account.id, isPrimary = false)
                _uiState.update { state ->
                    state.copy(
                        quickFillCandidates = state.quickFillCandidates + candidate.copy(account = account),
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    /**
     * Fills only the first credit row whose amount text is empty, and only when debits exceed
     * credits. For example, with debit 100 and credit 60 that row gets "40". When credits are
     * equal or larger, or no blank credit row exists, the state is returned unchanged.
     */
    private fun autoCalculate() {
        _uiState.update { state ->
            val difference = state.totalDebit.subtract(state.totalCredit)
            if (difference <= BigDecimal.ZERO) return@update state

            val crIndex = state.items.indexOfFirst { it.operation == Operation.CR && it.amount.isEmpty() }
            if (crIndex >= 0) {
                val updatedItems = state.items.toMutableList()
                updatedItems[crIndex] = updatedItems[crIndex].copy(amount = difference.toPlainString())
                state.copy(items = updatedItems)
            } else {
                state
            }
        }
    }

    /**
     * Reads one snapshot of the state. The request and the `isStayOpen` choice come from that
     * snapshot, so edits made after the button press do not reach the saved entry.
     */
    private fun submit() {
        val state = _uiState.value

        // Validation runs in a fixed order and stops at the first failure: both totals positive,
        // totals equal, every row has an account, then every row's amount parses and is positive.
        if (state.totalDebit <= BigDecimal.ZERO || state.totalCredit <= BigDecimal.ZERO) {
            _uiState.update { it.copy(validationError = EntryValidationError.EMPTY) }
            return
        }

        // Uses `compareTo` because `BigDecimal.equals` also compares scale, so 10.0 and 10.00
        // would count as different there.
        if (state.totalDebit.compareTo(state.totalCredit) != 0) {
            _uiState.update { it.copy(validationError = EntryValidationError.UNBALANCED) }
            return
        }

        val items = state.items
        if (items.any { it.account == null }) {
            _uiState.update { it.copy(validationError = EntryValidationError.MISSING_ACCOUNT) }
            return
        }
        // Parsed once here and reused by index below, which is why the `!!` on `amounts[idx]` and
        // on `item.account` rely on the checks above.
        val amounts = items.map { it.amountAsBigDecimal }
        if (amounts.any { it == null || it.compareTo(BigDecimal.ZERO) <= 0 }) {
            _uiState.update { it.copy(validationError = EntryValidationError.EMPTY) }
            return
        }

        val currentOwner = owner ?: return

        // Set before the coroutine starts, so the flag is visible as soon as `submit` returns.
        _uiState.update { it.copy(isSubmitting = true) }

        viewModelScope.launch {
            try {
                val request = CreateEntryRequest(
                    date = state.date,
                    comment = state.comment,
                    items = items.mapIndexed { idx, item ->
                        CreateEntryRequestItem(
                            operation = item.operation,
                            account = item.account!!,
                            amount = amounts[idx]!!,
                        )
                    },
                )

                entryRepository.create(request, currentOwner)
                // `EntryCreated` is sent before the report step and before the branch on
                // stay-open, so listeners learn of the save even if later steps fail.
                _events.emit(CreateEntryEvent.EntryCreated(request.date))

                // Auto-generate report for the previous day (day before entry date)
                try {
                    // Targets the day before the entry. It is skipped when that day is earlier
                    // than the first stored entry date, or when no entries exist yet.
                    val previousDate = request.date.minusDays(1)
                    val firstDate = entryRepository.dateOfFirst()
                    if (firstDate != null && !previousDate.isBefore(firstDate)) {
                        reportRepository.generate(previousDate, currentOwner)
                    }
                } catch (_: Exception) {
                    // Silent failure — best-effort
                }

                // Stay-open clears only the items and the comment, and keeps the date, accounts
                // and candidates for the next entry.
                if (state.isStayOpen) {
                    // Reset for next entry
                    val initialItem = EntryItemField()
                    _uiState.update {
                        it.copy(
                            items = listOf(initialItem),
                            comment = "",
                            isSubmitting = false,
                        )
                    }
                } else {
                    // `Success` is emitted before `NavigateBack`, and each emit waits for its
                    // collectors.
                    _events.emit(CreateEntryEvent.Success)
                    _events.emit(CreateEntryEvent.NavigateBack)
                }
            } catch (e: Exception) {
                // Catches failures from building the request or from `create`. Report failures are
                // caught separately above, so they never reach this handler.
                _uiState.update {
                    it.copy(isSubmitting = false, error = AppError(e))
                }
            }
        }
    }

    /**
     * `sortedBy` is stable, so rows with the same operation keep their relative order, and rows
     * with a lower `operation.value` come first.
     */
    private fun sortItemsByOperation(items: List<EntryItemField>): List<EntryItemField> {
        return items.sortedBy { it.operation.value }
    }
}
