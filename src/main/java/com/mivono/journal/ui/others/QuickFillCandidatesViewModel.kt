/*
 * Keeps the quick-fill candidate screen's state: load reads the candidates and the asset accounts
 * into one state flow, and onAction turns user actions into dialog toggles or repository calls.
 * Each successful add, delete or set-primary call runs load again, so the list is re-read rather
 * than edited in place. Load failures go into the state's error field, while action failures and
 * back requests go out through the events flow.
 */
package com.mivono.journal.ui.others

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.QuickFillCandidateRepository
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

class QuickFillCandidatesViewModel @Inject constructor(
    private val quickFillCandidateRepository: QuickFillCandidateRepository,
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(QuickFillCandidatesUiState())
    val uiState: StateFlow<QuickFillCandidatesUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit waits
     * for active collectors.
     */
    private val _events = MutableSharedFlow<QuickFillCandidatesEvent>()
    val events: SharedFlow<QuickFillCandidatesEvent> = _events.asSharedFlow()

    /**
     * Loading starts as soon as the view model is created, so the screen need not ask for it.
     */
    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                // Only the loading flag changes here, so an earlier error and the old lists stay
                // in the state until new data arrives.
                _uiState.update { it.copy(isLoading = true) }
                val candidates = quickFillCandidateRepository.list()
                // Only accounts whose accounting element is ASSETS are kept, and a failure in
                // either fetch leaves both old lists in place.
                val accounts = accountRepository.list().filter { it.accountingElement == AccountingElement.ASSETS }
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        candidates = candidates,
                        assetAccounts = accounts,
                        error = null
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: QuickFillCandidatesAction) {
        when (action) {
            is QuickFillCandidatesAction.OnAddClick -> {
                _uiState.update { it.copy(showAddDialog = true) }
            }

            is QuickFillCandidatesAction.OnDismissAddDialog -> {
                _uiState.update { it.copy(showAddDialog = false) }
            }

            is QuickFillCandidatesAction.OnAddAccount -> {
                // The dialog closes before the repository call, so a failed add is reported only
                // through the ShowError event.
                _uiState.update { it.copy(showAddDialog = false) }
                viewModelScope.launch {
                    try {
                        quickFillCandidateRepository.add(
                            accountId = action.accountId,
                            isPrimary = action.isPrimary
                        )
                        // load starts its own coroutine and is not awaited, so its failures land
                        // in uiState.error rather than in an event.
                        load()
                    } catch (e: Exception) {
                        _events.emit(QuickFillCandidatesEvent.ShowError(AppError(e)))
                    }
                }
            }

            is QuickFillCandidatesAction.OnDelete -> {
                viewModelScope.launch {
                    try {
                        quickFillCandidateRepository.delete(action.id)
                        load()
                    } catch (e: Exception) {
                        _events.emit(QuickFillCandidatesEvent.ShowError(AppError(e)))
                    }
                }
            }

            is QuickFillCandidatesAction.OnSetPrimary -> {
                viewModelScope.launch {
                    try {
                        quickFillCandidateRepository.setPrimary(action.id)
                        load()
                    } catch (e: Exception) {
                        _events.emit(QuickFillCandidatesEvent.ShowError(AppError(e)))
                    }
                }
            }

            is QuickFillCandidatesAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(QuickFillCandidatesEvent.NavigateBack)
                }
            }
        }
    }
}
