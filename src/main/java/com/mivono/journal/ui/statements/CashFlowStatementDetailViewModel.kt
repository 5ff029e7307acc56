/*
 * Loads one cash flow statement for the detail screen and publishes it as state. The statement id
 * comes from the navigation route in SavedStateHandle. Construction starts fetchDetail, which
 * decodes the period and date from that id, reads the default owner and the statement, splits the
 * accounts into nonzero inflow and outflow lists, and writes one state update. Back presses become
 * one-shot navigation events on a separate flow.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.CashFlowStatementRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.ui.navigation.Route
import com.mivono.journal.util.formatLocalized
import dagger.hilt.android.lifecycle.HiltViewModel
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

@HiltViewModel
class CashFlowStatementDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val cashFlowStatementRepository: CashFlowStatementRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Read once at construction; route.id is the only input that chooses which statement gets
     * loaded.
     */
    private val route = savedStateHandle.toRoute<Route.CashFlowStatementDetail>()

    private val _uiState = MutableStateFlow(CashFlowStatementDetailUiState())
    val uiState: StateFlow<CashFlowStatementDetailUiState> = _uiState.asStateFlow()

    /**
     * A SharedFlow with the default replay of zero sends navigation as a one-off rather than
     * keeping it in the state.
     */
    private val _events = MutableSharedFlow<CashFlowStatementDetailEvent>()
    val events: SharedFlow<CashFlowStatementDetailEvent> = _events.asSharedFlow()

    init {
        // The fetch starts when the ViewModel is created, so the screen need not trigger it.
        fetchDetail()
    }

    fun onAction(action: CashFlowStatementDetailAction) {
        when (action) {
            is CashFlowStatementDetailAction.OnBack -> {
                // emit suspends, so it runs in viewModelScope, which cancels it if the ViewModel
                // is cleared.
                viewModelScope.launch {
                    _events.emit(CashFlowStatementDetailEvent.NavigateBack)
                }
            }
        }
    }

    private fun fetchDetail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // A null owner does not fail the load; it only leaves currency null.
                val owner = ownerRepository.getDefault()
                val period = decodeStatementPeriod(route.id)
                val date = decodeStatementDate(route.id)
                // The !! turns a missing statement into a NullPointerException, which the catch
                // below reports like any other failure.
                val statement = cashFlowStatementRepository.get(date = date, period = period)!!
                // compareTo ignores scale, unlike BigDecimal.equals, so 0.00 counts as zero and is
                // dropped. An account with both sides nonzero appears in both lists.
                val inflowItems = statement.accounts.filter { it.inflow.compareTo(BigDecimal.ZERO) != 0 }
                val outflowItems = statement.accounts.filter { it.outflow.compareTo(BigDecimal.ZERO) != 0 }
                // All fields change in one update, so collectors never see rows without their
                // totals, and the old error is cleared in the same step.
                _uiState.update {
                    it.copy(
                        dateRange = date.formatLocalized(),
                        inflowItems = inflowItems,
                        outflowItems = outflowItems,
                        totalInflow = statement.totalInflow,
                        totalOutflow = statement.totalOutflow,
                        netInflow = statement.netInflow,
                        currency = owner?.currency,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Earlier data fields stay as they were; only loading stops and the failure is
                // stored.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
