/*
 * Backs the entry detail screen: it reads the entry id from the navigation route, loads that entry
 * and the default owner's currency into one UI state flow, and turns user actions into either
 * state changes or one-shot events. Both loads run in separate coroutines and each writes only its
 * own fields through update, so they can finish in either order. Template creation works from the
 * entry already in state, so it does nothing until loading has succeeded. Navigation and errors go
 * out as events rather than state, so they are not replayed to later collectors.
 */
package com.mivono.journal.ui.entries

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.CreateEntryRequestItem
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
class EntryDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val entryRepository: EntryRepository,
    private val ownerRepository: OwnerRepository,
    private val templateRepository: TemplateRepository,
) : ViewModel() {
    /**
     * Decoded once from the saved arguments; its id drives the load and the copy and reverse
     * events.
     */
    private val route: Route.EntryDetail = savedStateHandle.toRoute()

    private val _uiState = MutableStateFlow(EntryDetailUiState())
    val uiState: StateFlow<EntryDetailUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, emit waits for active collectors, and an event emitted while
     * nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<EntryDetailEvent>()
    val events: SharedFlow<EntryDetailEvent> = _events.asSharedFlow()

    init {
        loadEntry()
        loadOwnerInfo()
    }

    fun onAction(action: EntryDetailAction) {
        when (action) {
            is EntryDetailAction.OnCopy -> {
                viewModelScope.launch {
                    _events.emit(EntryDetailEvent.NavigateToCreateEntry(copyFromEntryId = route.id))
                }
            }
            is EntryDetailAction.OnReverse -> {
                viewModelScope.launch {
                    _events.emit(EntryDetailEvent.NavigateToCreateEntry(reverseEntryId = route.id))
                }
            }
            is EntryDetailAction.OnSetAsTemplate -> {
                createTemplate()
            }
            is EntryDetailAction.OnBack -> {
                viewModelScope.launch {
                    _events.emit(EntryDetailEvent.NavigateBack)
                }
            }
            is EntryDetailAction.OnDismissTemplateDialog -> {
                _uiState.update { it.copy(showTemplateCreatedDialog = false) }
            }
            is EntryDetailAction.OnViewTemplate -> {
                // With no created template the action is ignored and the dialog stays open.
                val templateId = _uiState.value.createdTemplateId ?: return
                _uiState.update { it.copy(showTemplateCreatedDialog = false) }
                viewModelScope.launch {
                    _events.emit(EntryDetailEvent.NavigateToTemplate(templateId))
                }
            }
        }
    }

    private fun loadEntry() {
        viewModelScope.launch {
            try {
                val entry = entryRepository.get(route.id)
                // The sort is stable, so items sharing an operation value keep their repository
                // order; values 2, 1, 2 become 1, 2, 2.
                val sortedItems = entry.items.sortedBy { it.operation.value }
                _uiState.update { it.copy(entry = entry.copy(items = sortedItems), isLoading = false) }
            } catch (e: Exception) {
                // Loading ends on failure too; entry stays null, so a template request is ignored.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                val owner = ownerRepository.getDefault()
                // A null owner leaves the currency at its default.
                if (owner != null) {
                    _uiState.update { it.copy(currency = owner.currency) }
                }
            } catch (_: Exception) {
                // Currency is optional
            }
        }
    }

    private fun createTemplate() {
        // Nothing is flagged or launched until an entry has loaded.
        val entry = _uiState.value.entry ?: return
        // Set before launching so the UI shows progress at once.
        _uiState.update { it.copy(isCreatingTemplate = true) }
        viewModelScope.launch {
            try {
                // Items keep the sorted display order, and only operation, account and amount
                // carry over.
                val items = entry.items.map { item ->
                    CreateEntryRequestItem(
                        operation = item.operation,
                        account = item.account,
                        amount = item.amount,
                    )
                }
                val template = templateRepository.create(
                    comment = entry.comment,
                    items = items,
                )
                _uiState.update {
                    it.copy(
                        isCreatingTemplate = false,
                        showTemplateCreatedDialog = true,
                        createdTemplateId = template.id,
                    )
                }
            } catch (e: Exception) {
                // The flag is cleared before emitting, since emit may suspend until a collector
                // takes the error.
                _uiState.update { it.copy(isCreatingTemplate = false) }
                _events.emit(EntryDetailEvent.ShowError(AppError(e)))
            }
        }
    }
}
