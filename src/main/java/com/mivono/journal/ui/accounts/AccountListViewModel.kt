/*
 * Holds the account list screen's state. It loads accounts from the repository, groups them by
 * accounting element and publishes the result as a StateFlow, while one-off navigation requests go
 * out through a SharedFlow. Loading starts on construction and can be repeated by calling load; UI
 * actions either edit the state or emit an event.
 */
package com.mivono.journal.ui.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountListViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AccountListUiState())
    val uiState: StateFlow<AccountListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val _events = MutableSharedFlow<AccountListEvent>()
    val events: SharedFlow<AccountListEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val accounts = accountRepository.list()
                // Group accounts by accounting element, dropping elements without accounts
                val grouped =
                    AccountingElement.entries.associateWith { element ->
                        accounts.filter { it.accountingElement == element }
                    }.filterValues { it.isNotEmpty() }
                // Clearing error here removes a failure left by an earlier load once a retry
                // succeeds.
                _uiState.update { it.copy(accountsByElement = grouped, isLoading = false, error = null) }
            } catch (e: Exception) {
                // accountsByElement is left as it was, so a failed reload keeps the previous
                // groups in state.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: AccountListAction) {
        // A search query is only stored in state; accountsByElement is not refiltered here.
        when (action) {
            is AccountListAction.OnSearchQueryChange ->
                _uiState.update { it.copy(searchQuery = action.query) }

            is AccountListAction.OnAccountClick ->
                viewModelScope.launch { _events.emit(AccountListEvent.NavigateToDetail(action.id)) }

            is AccountListAction.OnAddClick ->
                viewModelScope.launch { _events.emit(AccountListEvent.NavigateToCreate) }
        }
    }
}
