/*
 * Holds the entry list screen's state and turns user actions into state changes, entry reloads or
 * one-off navigation events. All state writes go through update on a single StateFlow, and
 * navigation goes out through a SharedFlow. At start the owner lookup and an entries load are both
 * launched; when an owner is found, it sets the period and triggers another load. Each reload
 * bumps a generation number, so only the newest load publishes entries, loading state or errors.
 */
package com.mivono.journal.ui.entries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.EntryListOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EntryListViewModel @Inject constructor(
    private val entryRepository: EntryRepository,
    private val ownerRepository: OwnerRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(EntryListUiState())
    val uiState: StateFlow<EntryListUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _events = MutableSharedFlow<EntryListEvent>()
    val events: SharedFlow<EntryListEvent> = _events.asSharedFlow()

    // Staleness guard: only the latest loadEntries coroutine can write to UI state
    private var loadGeneration = 0

    init {
        loadOwnerInfo()
        // This first load reads the default period. When an owner is found, the owner lookup
        // reloads afterwards and makes this run stale if it is still pending.
        loadEntries()
    }

    fun onAction(action: EntryListAction) {
        when (action) {
            is EntryListAction.OnPeriodChange -> {
                _uiState.update { it.copy(period = action.period) }
                loadEntries()
            }
            is EntryListAction.OnEndDateChange -> {
                _uiState.update { it.copy(endDate = action.date) }
                loadEntries()
            }
            is EntryListAction.OnSearchQueryChange -> {
                // Search text and the closing-entries toggle only change state. Neither triggers a
                // reload, since the list options carry just the period and end date.
                _uiState.update { it.copy(searchQuery = action.query) }
            }
            is EntryListAction.OnToggleClosingEntries -> {
                _uiState.update { it.copy(showClosingEntries = !it.showClosingEntries) }
            }
            is EntryListAction.OnEntryClick -> {
                viewModelScope.launch {
                    _events.emit(EntryListEvent.NavigateToDetail(action.id))
                }
            }
            is EntryListAction.OnAddClick -> {
                viewModelScope.launch {
                    _events.emit(EntryListEvent.NavigateToCreate)
                }
            }
            is EntryListAction.OnTemplatesClick -> {
                viewModelScope.launch {
                    _events.emit(EntryListEvent.NavigateToTemplates)
                }
            }
            is EntryListAction.OnEditOwner -> {
                viewModelScope.launch {
                    _events.emit(EntryListEvent.NavigateToEditOwner(action.id))
                }
            }
            is EntryListAction.OnEntryCreated -> {
                _uiState.update {
                    it.copy(
                        endDate = action.date,
                        scrollToTop = it.scrollToTop + 1
                    )
                }
                loadEntries()
            }
            is EntryListAction.OnRefresh -> {
                loadEntries()
            }
        }
    }

    private fun loadOwnerInfo() {
        viewModelScope.launch {
            try {
                // Without a default owner the coroutine ends here: no owner fields are set and no
                // second load runs.
                val owner = ownerRepository.getDefault() ?: return@launch
                val hasEntries = try {
                    entryRepository.haveAny()
                } catch (e: Exception) { true }
                _uiState.update {
                    it.copy(
                        period = owner.defaultAccountingCycle,
                        accountingCycles = owner.accountingCycles,
                        currency = owner.currency,
                        ownerId = owner.id,
                        promptPreferences = !ownerRepository.isBalanceSheetDateConfirmed()
                            && !hasEntries
                    )
                }
                // Reloads because the period set above may differ from the one the startup load
                // used.
                loadEntries()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    /**
     * Load entries matching the current period and endDate.
     * Uses a generation counter to discard stale results.
     */
    private fun loadEntries() {
        val generation = ++loadGeneration
        viewModelScope.launch {
            // Set before state is read, even for a run that later turns stale; the newer run is
            // the one that clears it.
            _uiState.update { it.copy(isLoading = true) }
            try {
                val state = _uiState.value
                val options = EntryListOptions(
                    period = state.period,
                    endDate = state.endDate
                )
                val entries = entryRepository.list(options)
                // Example: loads 1 and 2 start and load 1 finishes last; 1 != 2, so its older
                // entries are dropped.
                if (generation != loadGeneration) return@launch  // stale, discard
                // Success also clears any earlier error, including one set by the owner lookup.
                _uiState.update { it.copy(entries = entries, isLoading = false, error = null) }
            } catch (e: Exception) {
                if (generation != loadGeneration) return@launch  // stale, discard
                val appError = AppError(e)
                _uiState.update {
                    it.copy(isLoading = false, error = appError)
                }
            }
        }
    }
}
