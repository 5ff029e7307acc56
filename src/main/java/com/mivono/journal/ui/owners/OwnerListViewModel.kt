/*
 * Keeps the owner list and the default owner's id in one state flow, and turns list actions into
 * one-shot navigation events. Loading starts as soon as the view model is built and can be run
 * again through load. A failed load clears the spinner and records the error. Navigation goes
 * through a shared flow so it is not replayed to later collectors.
 */
package com.mivono.journal.ui.owners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.OwnerRepository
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

class OwnerListViewModel @Inject constructor(
    private val ownerRepository: OwnerRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(OwnerListUiState())
    val uiState: StateFlow<OwnerListUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped, and
     * emit suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<OwnerListEvent>()
    val events: SharedFlow<OwnerListEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val list = ownerRepository.listAll()
                // A missing default is stored as the empty string, not null.
                val defaultId = ownerRepository.getDefaultOwnerID() ?: ""
                _uiState.update {
                    it.copy(
                        owners = list,
                        activeOwnerId = defaultId,
                        isLoading = false,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Owners and activeOwnerId keep their earlier values, so a failed reload still
                // shows the last successful list.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: OwnerListAction) {
        // Each branch launches its own coroutine because emit may suspend and onAction is not a
        // suspend function.
        when (action) {
            is OwnerListAction.OnOwnerClick -> {
                viewModelScope.launch {
                    _events.emit(OwnerListEvent.NavigateToDetail(action.id))
                }
            }
            is OwnerListAction.OnAddClick -> {
                viewModelScope.launch {
                    _events.emit(OwnerListEvent.NavigateToCreate)
                }
            }
        }
    }
}
