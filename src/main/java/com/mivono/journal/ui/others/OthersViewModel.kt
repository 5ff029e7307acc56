/*
 * Backs a settings-style screen by loading the auth-enabled flag and the inactive duration from
 * AuthState, plus the default owner's title from the repository, into one StateFlow. User actions
 * either write a setting at once or emit a one-shot navigation event. Loading starts in init and
 * can be rerun through load, and a failure is kept in state as an error instead of being thrown.
 */
package com.mivono.journal.ui.others

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.auth.AuthState
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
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
class OthersViewModel @Inject constructor(
    @ApplicationContext private val context: Context,

    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(OthersUiState())
    val uiState: StateFlow<OthersUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer configured, an event emitted while no collector is subscribed is
     * dropped rather than queued.
     */
    private val _events: MutableSharedFlow<OthersEvent> = MutableSharedFlow()
    val events: SharedFlow<OthersEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                val authEnabled = AuthState.isAuthEnabled(context)
                val inactiveDuration = AuthState.getInactiveDuration(context)
                val currentOwner = ownerRepository.getDefault()
                // A missing default owner gives an empty title instead of null.
                val ownerTitle = currentOwner?.title ?: ""

                _uiState.update {
                    // Setting error to null clears any error left by an earlier failed load.
                    it.copy(
                        isAuthEnabled = authEnabled,
                        inactiveDuration = inactiveDuration,
                        activeOwnerTitle = ownerTitle,
                        error = null
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    // Only the error changes here, so values from an earlier successful load stay
                    // visible.
                    it.copy(error = AppError(e))
                }
            }
        }
    }

    fun onAction(action: OthersAction) {
        when (action) {
            is OthersAction.OnAuthEnabledChange -> {
                // The setting is written outside any coroutine, on the caller's thread, before the
                // state mirrors it, so the stored value and the UI agree.
                AuthState.setAuthEnabled(context, action.enabled)
                _uiState.update { it.copy(isAuthEnabled = action.enabled) }
            }

            is OthersAction.OnInactiveDurationChange -> {
                AuthState.setInactiveDuration(context, action.minutes)
                _uiState.update { it.copy(inactiveDuration = action.minutes) }
            }

            is OthersAction.OnOwnersClick -> viewModelScope.launch {
                // Each navigation action launches a coroutine only because emit suspends.
                _events.emit(OthersEvent.NavigateToOwners)
            }

            is OthersAction.OnQuickFillClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToQuickFill)
            }

            is OthersAction.OnTemplatesClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToTemplates)
            }

            is OthersAction.OnExportClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToExport)
            }

            is OthersAction.OnImportClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToImport)
            }

            is OthersAction.OnFAQsClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToFAQs)
            }

            is OthersAction.OnTestingClick -> viewModelScope.launch {
                _events.emit(OthersEvent.NavigateToTesting)
            }
        }
    }
}
