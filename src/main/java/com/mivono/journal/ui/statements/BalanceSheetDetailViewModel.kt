/*
 * Loads one balance sheet, chosen by the navigation route, once when the view model is created. It
 * publishes the sheet as UI state: asset, liability and equity account lists, their totals, and
 * the default owner's currency. A failure anywhere in loading, including a missing sheet, ends
 * loading and stores the exception as an error. Back actions are passed on as one-shot navigation
 * events.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.BalanceSheetRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BalanceSheetDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val balanceSheetRepository: BalanceSheetRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Typed route read from saved state; its id is later decoded into the sheet's date.
     */
    private val route = savedStateHandle.toRoute<Route.BalanceSheetDetail>()

    private val _uiState = MutableStateFlow(BalanceSheetDetailUiState())
    val uiState: StateFlow<BalanceSheetDetailUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _events = MutableSharedFlow<BalanceSheetDetailEvent>()
    val events: SharedFlow<BalanceSheetDetailEvent> = _events.asSharedFlow()

    fun onAction(action: BalanceSheetDetailAction) {
        when (action) {
            BalanceSheetDetailAction.OnBack -> viewModelScope.launch {
                _events.emit(BalanceSheetDetailEvent.NavigateBack)
            }
        }
    }

    /**
     * Runs after the properties above are initialized, so route and _uiState exist when loading
     * starts.
     */
    init {
        fetchDetail()
    }

    private fun fetchDetail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val owner = ownerRepository.getDefault()
                val date = decodeBalanceSheetDate(route.id)
                // A missing sheet throws here, and the catch below turns that into an error state.
                val balanceSheet = balanceSheetRepository.get(date)!!
                val allAccounts = balanceSheet.accounts
                    .sortedWith(compareBy<AccountBalance> { it.account.contra }.thenBy { it.account.title })
                val assetAccounts = allAccounts.filter { it.account.accountingElement == AccountingElement.ASSETS }
                val liabilityAccounts = allAccounts.filter { it.account.accountingElement == AccountingElement.LIABILITIES }
                val equityAccounts = allAccounts.filter { it.account.accountingElement == AccountingElement.EQUITY }
                // Setting error to null here clears any earlier error once a load succeeds.
                _uiState.update {
                    it.copy(
                        dateLabel = date.formatLocalized(),
                        assets = assetAccounts,
                        liabilities = liabilityAccounts,
                        equity = equityAccounts,
                        totalAsset = balanceSheet.asset,
                        totalLiability = balanceSheet.liability,
                        totalEquity = balanceSheet.equity,
                        currency = owner?.currency,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Only the loading flag and error change; the fields from any earlier load stay in
                // the state.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
