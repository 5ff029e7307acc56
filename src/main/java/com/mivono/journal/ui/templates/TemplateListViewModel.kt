/*
 * Loads all templates from the repository on creation and turns screen actions into state changes
 * or events. load() runs on viewModelScope and sets isLoading around one repository call, then
 * stores either the list or an AppError. Search text is only stored, while a template click
 * becomes a NavigateToDetail event.
 */
package com.mivono.journal.ui.templates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.model.AppError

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
class TemplateListViewModel @Inject constructor(
    private val templateRepository: TemplateRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TemplateListUiState())
    val uiState: StateFlow<TemplateListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until each active collector has taken it.
     */
    private val _events = MutableSharedFlow<TemplateListEvent>()
    val events: SharedFlow<TemplateListEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val list = templateRepository.list()
                _uiState.update { it.copy(templates = list, isLoading = false, error = null) }
            } catch (e: Exception) {
                // The previous templates are kept, so a failed reload shows the error next to the
                // older list.
                _uiState.update { it.copy(error = AppError(e), isLoading = false) }
            }
        }
    }

    fun onAction(action: TemplateListAction) {
        when (action) {
            is TemplateListAction.OnSearchQueryChange -> {
                _uiState.update { it.copy(searchQuery = action.query) }
            }
            is TemplateListAction.OnTemplateClick -> {
                viewModelScope.launch {
                    _events.emit(TemplateListEvent.NavigateToDetail(action.id))
                }
            }
        }
    }
}
