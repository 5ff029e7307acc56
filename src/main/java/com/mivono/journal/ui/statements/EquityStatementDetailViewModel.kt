/*
 * Loads one equity statement, chosen by the navigation route id, and publishes it as screen state,
 * while navigation goes out separately as one-off events. Loading runs once at construction. Each
 * state change copies the current value, so any field an update does not name keeps its earlier
 * contents.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.EquityStatementRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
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
class EquityStatementDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val equityStatementRepository: EquityStatementRepository,
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    /**
     * Only the route id is used, and both the statement date and its period are decoded from it.
     */
    private val route = savedStateHandle.toRoute<Route.EquityStatementDetail>()

    private val _uiState = MutableStateFlow(EquityStatementDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _events = MutableSharedFlow<EquityStatementDetailEvent>()
    val events = _events.asSharedFlow()

    init {
        fetchDetail()
    }

    fun onAction(action: EquityStatementDetailAction) {
        when (action) {
            is EquityStatementDetailAction.OnBack -> {
                // Emitting needs a coroutine, since emit suspends until collectors take the event.
                viewModelScope.launch { _events.emit(EquityStatementDetailEvent.NavigateBack) }
            }
        }
    }

    private fun fetchDetail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val owner = ownerRepository.getDefault()
                val period = decodeStatementPeriod(route.id)
                val date = decodeStatementDate(route.id)
                val statement = equityStatementRepository.get(date = date, period = period)
                // Regular accounts first, contra accounts last; each group by title
                val accounts = statement.accounts.sortedWith(
                    compareBy({ it.account.contra }, { it.account.title })
                )
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                        dateRange = date.formatLocalized(),
                        accounts = accounts,
                        equity = statement.equity,
                        currency = owner?.currency,
                    )
                }
            } catch (e: Exception) {
                // Any exception from decoding or from either repository lands here. Earlier dates,
                // accounts and equity stay as they were, and only the loading flag and error
                // change.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }
}
