/*
 * Loads one owner, picked by the id in the navigation route, and exposes it as a state flow with a
 * flag for whether it is the default owner, a loading flag and an error. User actions come in
 * through onAction. Some only open or close the delete confirmation in state. Others run
 * repository calls in coroutines and emit one-shot events for navigation or errors. After a
 * successful delete or switch of the active owner, booksSession.start() is called before the
 * screen reacts. load runs once on creation and can be called again to retry.
 */
package com.mivono.journal.ui.owners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.session.BooksSession
import com.mivono.journal.model.AppError
import com.mivono.journal.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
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
class OwnerDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ownerRepository: OwnerRepository,
    private val booksSession: BooksSession,
) : ViewModel() {

    /**
     * The id is read once from the typed route and stays fixed for this instance, so every
     * repository call here uses it.
     */
    private val ownerId: String = savedStateHandle.toRoute<Route.OwnerDetail>().id

    private val _uiState = MutableStateFlow(OwnerDetailUiState())
    val uiState: StateFlow<OwnerDetailUiState> = _uiState.asStateFlow()

    /**
     * There is no replay or extra buffer, so an event emitted while nothing collects is dropped
     * rather than held for a later collector.
     */
    private val _events = MutableSharedFlow<OwnerDetailEvent>()
    val events: SharedFlow<OwnerDetailEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val owner = ownerRepository.get(ownerId)
                // A null default id becomes an empty string, so with no default owner
                // isActiveOwner is false for any non-empty ownerId.
                val activeId = ownerRepository.getDefaultOwnerID().orEmpty()
                _uiState.update {
                    it.copy(
                        owner = owner,
                        isActiveOwner = ownerId == activeId,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // On failure, the previously loaded owner and isActiveOwner are kept. Only the
                // loading flag and the error change.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: OwnerDetailAction) {
        when (action) {
            is OwnerDetailAction.OnEdit -> viewModelScope.launch {
                _events.emit(OwnerDetailEvent.NavigateToEdit(ownerId))
            }

            is OwnerDetailAction.OnDelete -> _uiState.update {
                it.copy(showDeleteConfirmation = true)
            }

            is OwnerDetailAction.OnDismissDeleteConfirmation -> _uiState.update {
                it.copy(showDeleteConfirmation = false)
            }

            is OwnerDetailAction.OnConfirmDelete -> {
                // The dialog closes before the delete finishes, so a failure appears only as a
                // ShowError event, not in uiState.
                _uiState.update { it.copy(showDeleteConfirmation = false) }
                viewModelScope.launch {
                    try {
                        ownerRepository.delete(ownerId)
                        // The session starts only after the delete succeeds. If either call
                        // throws, NavigateBack is skipped and ShowError is emitted instead.
                        booksSession.start()
                        _events.emit(OwnerDetailEvent.NavigateBack)
                    } catch (e: Exception) {
                        _events.emit(OwnerDetailEvent.ShowError(AppError(e)))
                    }
                }
            }

            is OwnerDetailAction.OnSetActive -> viewModelScope.launch {
                try {
                    ownerRepository.switchOwner(ownerId)
                    booksSession.start()
                    // Only the flag is set here. load is not called again, so the owner data is
                    // not refetched.
                    _uiState.update { it.copy(isActiveOwner = true) }
                } catch (e: Exception) {
                    _events.emit(OwnerDetailEvent.ShowError(AppError(e)))
                }
            }

            is OwnerDetailAction.OnBack -> viewModelScope.launch {
                _events.emit(OwnerDetailEvent.NavigateBack)
            }
        }
    }
}
