/*
 * Backs a screen that picks a cut-off date and generates statements up to it. On creation, setUp
 * reads the last balance sheet date, or failing that the first entry date, to set the allowed date
 * range, or marks everything as up to date. The UI sends actions through onAction, and generate
 * passes the chosen date and the default owner to the report repository. Screen state is exposed
 * as a StateFlow, while one-off navigation and success signals go out through a SharedFlow.
 */
package com.mivono.journal.ui.statements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.ReportRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.util.todayInUtc
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GenerateStatementsViewModel @Inject constructor(
    private val reportRepository: ReportRepository,
    private val entryRepository: EntryRepository,
    private val ownerRepository: OwnerRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(GenerateStatementsUiState())
    val uiState: StateFlow<GenerateStatementsUiState> = _uiState.asStateFlow()

    /**
     * With default settings this flow keeps no replay, so an event emitted while nothing collects
     * is lost.
     */
    private val _events = MutableSharedFlow<GenerateStatementsEvent>()
    val events: SharedFlow<GenerateStatementsEvent> = _events.asSharedFlow()

    init {
        setUp()
    }

    fun onAction(action: GenerateStatementsAction) {
        when (action) {
            is GenerateStatementsAction.OnDateChange -> _uiState.update { it.copy(date = action.date) }
            is GenerateStatementsAction.OnGenerate -> generate()
            is GenerateStatementsAction.OnDismiss -> {
                // emit suspends, so it needs a coroutine even for a plain navigation signal.
                viewModelScope.launch {
                    _events.emit(GenerateStatementsEvent.NavigateBack)
                }
            }
        }
    }

    // Starts the day after the last balance sheet, or at the first entry if there is none.
    private fun setUp() {
        viewModelScope.launch {
            try {
                val today = todayInUtc()
                val lastBS = entryRepository.lastBalanceSheetDate()
                if (lastBS != null) {
                    // The range starts one day after the last sheet; if that sheet was made today,
                    // the next day lies past today and nothing is left to generate.
                    val tentativeDate = lastBS.plusDays(1)
                    if (tentativeDate <= today) {
                        _uiState.update {
                            it.copy(
                                date = tentativeDate,
                                minDate = tentativeDate,
                                maxDate = today,
                                canGenerate = true
                            )
                        }
                    } else {
                        _uiState.update { it.copy(allUpToDate = true, latestBalanceSheetDate = today.formatLocalized()) }
                    }
                } else {
                    val first = entryRepository.dateOfFirst()
                    // A null means no entries exist, and a first entry dated after today has
                    // nothing to cover yet.
                    if (first == null || first > today) {
                        _uiState.update { it.copy(allUpToDate = true, latestBalanceSheetDate = today.formatLocalized()) }
                    } else {
                        _uiState.update {
                            it.copy(
                                date = first,
                                minDate = first,
                                maxDate = today,
                                canGenerate = true
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures from either repository land here, leaving canGenerate false.
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    private fun generate() {
        viewModelScope.launch {
            try {
                // Without a default owner the coroutine ends quietly, with no error and no
                // progress flag set.
                val owner = ownerRepository.getDefault() ?: return@launch
                _uiState.update { it.copy(isGenerating = true) }
                // The date is read once here, so later date changes do not affect this run.
                val date = _uiState.value.date
                reportRepository.generate(date, owner)
                _uiState.update { it.copy(isGenerating = false, isComplete = true) }
                _events.emit(GenerateStatementsEvent.ShowSuccess)
            } catch (e: Exception) {
                // Clearing isGenerating keeps the screen from staying in its busy state after a
                // failure.
                _uiState.update { it.copy(isGenerating = false, error = AppError(e)) }
            }
        }
    }
}
