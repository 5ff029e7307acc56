/*
 * Keeps one template's detail in a StateFlow and sends one-off navigation and error signals
 * through a SharedFlow. The template id is read from the route once, and load runs from init but
 * can be called again to refresh. Each action either changes state at once or launches a coroutine
 * that writes through a repository, then updates state. Removals and reminder changes then call
 * NotificationService.sync. Failures inside actions become ShowError events, while a failed load
 * is kept in the state's error field.
 */
package com.mivono.journal.ui.templates

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.notification.NotificationService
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

/**
 * ViewModel for the template detail screen.
 * Loads the template and its reminder, handles favorite toggle, delete, and the
 * reminder delete/disable controls (synced via NotificationService).
 */
@HiltViewModel
class TemplateDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val templateRepository: TemplateRepository,
    private val reminderRepository: ReminderRepository,
    private val notificationService: NotificationService,
) : ViewModel() {

    /**
     * Read once from the Route.TemplateDetail arguments, so every repository call here targets the
     * same template for the life of this ViewModel.
     */
    private val templateId: Long = savedStateHandle.toRoute<Route.TemplateDetail>().id

    private val _uiState = MutableStateFlow(TemplateDetailUiState())
    val uiState: StateFlow<TemplateDetailUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no extra buffer, so events emitted while nothing is collecting
     * are dropped rather than queued.
     */
    private val _events = MutableSharedFlow<TemplateDetailEvent>()
    val events: SharedFlow<TemplateDetailEvent> = _events.asSharedFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Only the loading flag changes here; the earlier template, reminder and error stay
            // visible until the fetch finishes.
            _uiState.update { it.copy(isLoading = true) }
            try {
                val template = templateRepository.get(templateId)
                // A failing reminder lookup still shows the template, just without a reminder.
                val reminder = try {
                    reminderRepository.getByTemplateId(templateId)
                } catch (e: Exception) {
                    null
                }
                // Clearing error means a successful retry hides an earlier load failure.
                _uiState.update { it.copy(isLoading = false, template = template, reminder = reminder, error = null) }
            } catch (e: Exception) {
                // The previous template and reminder are kept, so a failed refresh shows old data
                // next to the error.
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: TemplateDetailAction) {
        when (action) {
            is TemplateDetailAction.OnToggleFavorite -> {
                // Does nothing until a template has loaded. The current template is captured so a
                // failed write can restore exactly what was shown before.
                val current = _uiState.value.template ?: return
                val newVal = !current.isFavorite
                // Optimistic update: if isFavorite was false, the screen shows true at once, and
                // if setFavorite throws, state goes back to false and ShowError is emitted.
                _uiState.update { it.copy(template = current.copy(isFavorite = newVal)) }
                viewModelScope.launch {
                    try {
                        templateRepository.setFavorite(templateId, newVal)
                    } catch (e: Exception) {
                        _uiState.update { it.copy(template = current) }
                        _events.emit(TemplateDetailEvent.ShowError(AppError(e)))
                    }
                }
            }
            is TemplateDetailAction.OnDelete -> {
                _uiState.update { it.copy(showDeleteConfirmation = true) }
            }
            is TemplateDetailAction.OnDismissDeleteConfirmation -> {
                _uiState.update { it.copy(showDeleteConfirmation = false) }
            }
            is TemplateDetailAction.OnConfirmDelete -> {
                // The dialog closes before the delete runs. Navigation happens only once the
                // delete succeeds; on failure the user stays here. The delete takes the reminder
                // with it, so its alarms are synced away.
                _uiState.update { it.copy(showDeleteConfirmation = false) }
                viewModelScope.launch {
                    try {
                        templateRepository.delete(templateId)
                        notificationService.sync()
                        _events.emit(TemplateDetailEvent.NavigateBack)
                    } catch (e: Exception) {
                        _events.emit(TemplateDetailEvent.ShowError(AppError(e)))
                    }
                }
            }
            is TemplateDetailAction.OnDeleteReminder -> {
                // Does nothing when no reminder is loaded; the reminder is read from state before
                // the coroutine starts.
                val reminder = _uiState.value.reminder ?: return
                viewModelScope.launch {
                    try {
                        reminderRepository.delete(reminder.id)
                        // State is cleared only after the delete succeeds. If sync then throws,
                        // the reminder is already gone from storage and screen, and only the error
                        // event reports it.
                        _uiState.update { it.copy(reminder = null) }
                        notificationService.sync()
                    } catch (e: Exception) {
                        _events.emit(TemplateDetailEvent.ShowError(AppError(e)))
                    }
                }
            }
            // Toggling syncs NotificationService right away.
            is TemplateDetailAction.OnSetReminderEnabled -> {
                val reminder = _uiState.value.reminder ?: return
                viewModelScope.launch {
                    try {
                        reminderRepository.setEnabled(reminder.id, action.enabled)
                        // The new flag is shown only after the write succeeds, unlike the favorite
                        // toggle, which updates first and rolls back on failure.
                        _uiState.update { it.copy(reminder = reminder.copy(enabled = action.enabled)) }
                        notificationService.sync()
                    } catch (e: Exception) {
                        _events.emit(TemplateDetailEvent.ShowError(AppError(e)))
                    }
                }
            }
            is TemplateDetailAction.OnBack -> {
                // Back uses the same NavigateBack event as a successful delete, so the screen
                // handles leaving in one place.
                viewModelScope.launch { _events.emit(TemplateDetailEvent.NavigateBack) }
            }
        }
    }
}
