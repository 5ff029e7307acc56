/*
 * Loads one income statement as soon as the view model is created and exposes it as a single state
 * flow, with a separate flow for one-off navigation events. The route id is turned into the period
 * arguments for the repository call. The returned accounts are split by accounting element into
 * revenues and expenses. A failure in any step ends loading and is stored in the state rather than
 * thrown.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.IncomeStatementRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError
import com.mivono.journal.model.totalExpense
import com.mivono.journal.model.totalRevenue
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class IncomeStatementDetailViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    private val incomeStatementRepository: IncomeStatementRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    // Route arguments are read once, at construction.
    private val route = savedStateHandle.toRoute<Route.IncomeStatementDetail>()

    private val _uiState = MutableStateFlow(IncomeStatementDetailUiState())
    val uiState = _uiState.asStateFlow()

    // With no replay, an event emitted while nothing collects is dropped rather than kept for a
    // later collector.
    private val _events = MutableSharedFlow<IncomeStatementDetailEvent>()
    val events = _events.asSharedFlow()

    init {
        // The default state already has isLoading true, so the screen shows loading until this
        // fetch finishes.
        fetchDetail()
    }

    fun onAction(action: IncomeStatementDetailAction) {
        when (action) {
            is IncomeStatementDetailAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(IncomeStatementDetailEvent.NavigateBack)
                }
            }
        }
    }

    private fun fetchDetail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val owner = ownerRepository.getDefault()
                // Both values come from the same route id. The period is passed as the second
                // argument and the date as the first.
                val navStart = decodeStatementPeriod(route.id)
                val start = decodeStatementDate(route.id)
                val statement = incomeStatementRepository.get(start, navStart)
                val revenues = statement.accounts.filter {
                    it.account.accountingElement == AccountingElement.REVENUES
                }
                val expenses = statement.accounts.filter {
                    it.account.accountingElement == AccountingElement.EXPENSES
                }
                _uiState.update {
                    it.copy(
                        dateRange = start.formatLocalized(),
                        revenues = revenues,
                        expenses = expenses,
                        totalRevenue = statement.accounts.totalRevenue(),
                        totalExpense = statement.accounts.totalExpense(),
                        netIncome = statement.netIncome,
                        currency = owner?.currency,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
