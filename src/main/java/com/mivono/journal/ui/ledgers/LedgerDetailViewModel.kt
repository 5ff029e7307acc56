/*
 * Loads one ledger for the account, period and date carried by the navigation route, and publishes
 * it as a single state with running balances, debit and credit totals, a net figure and the summed
 * ending balances of child ledgers. Loading starts from init and runs in this order: default
 * owner, ledger, sorted items, opening balance, calculation, item models, totals, children, then
 * one state update. Clicks and back presses become one-off navigation events on a separate flow.
 * Repository failures are caught and stored in the state as AppError.
 */
package com.mivono.journal.ui.ledgers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.LedgerRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Period
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.parseToLocalDate
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LedgerDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ledgerRepository: LedgerRepository,
    private val accountRepository: AccountRepository,
    private val entryRepository: EntryRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * The route carries the account id, a period name and a date string; an unknown period name
     * makes Period.valueOf throw, which the catch in fetchLedger turns into an error state.
     */
    private val route = savedStateHandle.toRoute<Route.LedgerDetail>()

    private val _uiState = MutableStateFlow(LedgerDetailUiState())
    val uiState: StateFlow<LedgerDetailUiState> = _uiState.asStateFlow()

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects it is dropped.
     */
    private val _events = MutableSharedFlow<LedgerDetailEvent>()
    val events: SharedFlow<LedgerDetailEvent> = _events.asSharedFlow()

    init {
        fetchLedger()
    }

    fun onAction(action: LedgerDetailAction) {
        when (action) {
            is LedgerDetailAction.OnItemClick -> {
                // Items without an entry item id ignore the click.
                action.entryItemId?.let { entryItemId ->
                    viewModelScope.launch {
                        try {
                            val entry = entryRepository.getByEntryItemId(entryItemId)
                            _events.emit(LedgerDetailEvent.NavigateToEntryDetail(entry.id))
                        } catch (e: Exception) {
                            // A failed lookup only sets the error; the loaded ledger stays in the
                            // state.
                            _uiState.update { it.copy(error = AppError(e)) }
                        }
                    }
                }
            }
            is LedgerDetailAction.OnBack -> {
                viewModelScope.launch { _events.emit(LedgerDetailEvent.NavigateBack) }
            }
        }
    }

    private fun fetchLedger() {
        viewModelScope.launch {
            // Every exit below must clear isLoading: the early return, the final update and the
            // catch each do so.
            _uiState.update { it.copy(isLoading = true) }
            try {
                // With no default owner, loading stops with no ledger and no error.
                val owner = ownerRepository.getDefault() ?: run {
                    _uiState.update { it.copy(isLoading = false) }
                    return@launch
                }

                val period = Period.valueOf(route.period)
                val navigatedDate = route.date.parseToLocalDate()
                val accountId = route.accountId

                // Fetch owned ledger
                var ledger = ledgerRepository.get(
                    accountId = accountId,
                    period = period,
                    date = navigatedDate,
                    shouldCalculateBalance = false,
                    owner = owner
                )
                // Read before the ledger is replaced by its copy with items.
                val isClosed = ledger.closed

                // Fetch items
                val items = ledgerRepository.getItems(ledger.account, period, navigatedDate, true, owner)
                    .sortedWith(compareBy({ it.closing }, { it.date }))
                ledger = ledger.copy(items = items)

                // Opening balance
                if (ledger.openingBalance == null) {
                    // Permanent accounts carry forward the prior period's ending balance, or zero
                    // when there is none; other accounts start each period at zero.
                    if (ledger.account.permanent) {
                        val prior = ledgerRepository.prior(accountId, period, navigatedDate, owner)
                        ledger.openingBalance = prior?.endingBalance ?: BigDecimal.ZERO
                    } else {
                        ledger.openingBalance = BigDecimal.ZERO
                    }
                }

                // Calculate the ledger once the opening balance is known
                if (ledger.openingBalance != null) {
                    ledger.calculate()
                }

                // Build running balance list
                val itemModels = buildLedgerItemModels(ledger)

                // Totals
                var totalDebit = BigDecimal.ZERO
                var totalCredit = BigDecimal.ZERO
                items.forEach { item ->
                    when (item.operation) {
                        Operation.DR -> totalDebit = totalDebit.add(item.amount)
                        Operation.CR -> totalCredit = totalCredit.add(item.amount)
                    }
                }
                // Net follows the account's normal side: DR 100 and CR 30 give 70 for a
                // debit-normal account and -70 otherwise.
                val balance = if (ledger.account.debitNormalBalance) {
                    totalDebit.subtract(totalCredit)
                } else {
                    totalCredit.subtract(totalDebit)
                }

                // Children total ending balance
                val accountsDict = accountRepository.listAsDict()
                val children = ledgerRepository.getChildren(accountsDict, ledger.account, period, navigatedDate, owner)
                // Children with a null or zero id are left out of both the list and the total, and
                // a missing ending balance counts as zero.
                val childrenWithId = children.filter { it.id != null && it.id != 0L }
                val totalEndingBalance = childrenWithId.fold(BigDecimal.ZERO) { acc, child ->
                    acc.add(child.endingBalance ?: BigDecimal.ZERO)
                }

                // One update replaces every loaded field and clears any earlier error.
                _uiState.update { state ->
                    state.copy(
                        ledger = ledger,
                        items = itemModels,
                        children = childrenWithId,
                        totalBalanceOfChildren = totalEndingBalance,
                        totalDebit = totalDebit,
                        totalCredit = totalCredit,
                        net = balance,
                        isClosed = isClosed,
                        currency = owner.currency,
                        isLoading = false,
                        error = null
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    /**
     * Builds a running balance: each item adds its amount when its operation matches the account's
     * normal side and subtracts it otherwise. For example, opening 50 on a debit-normal account,
     * then DR 100 gives 150 and CR 30 gives 120. An account that is neither debit-normal nor
     * credit-normal subtracts every item.
     */
    private fun buildLedgerItemModels(ledger: Ledger): List<LedgerItemUiModel> {
        var balance = ledger.openingBalance
            ?: return ledger.items.map { LedgerItemUiModel(it) }

        return ledger.items.map { item ->
            if ((ledger.account.debitNormalBalance && item.operation == Operation.DR) ||
                (ledger.account.creditNormalBalance && item.operation == Operation.CR)
            ) {
                balance = balance.add(item.amount)
            } else {
                balance = balance.subtract(item.amount)
            }
            LedgerItemUiModel(item, balance)
        }
    }
}
