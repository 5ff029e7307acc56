/*
 * Drives the export screen. On creation it loads the owners, the default owner and a start date
 * that resumes the day after the last periodic export, then requests a preview. UI actions go
 * through onAction, which updates the single ExportUiState and asks for a new preview after owner,
 * type or date changes. Exporting takes two steps: OnExport emits a PickFolder event with the
 * remembered folder, and the UI must answer with OnFolderSelected, which stores the folder and
 * runs the export. Export results reach the UI as one-shot events, while load failures go into the
 * state's error field.
 */
package com.mivono.journal.ui.export

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.service.ExportRequest
import com.mivono.journal.data.service.ExportService
import com.mivono.journal.data.service.ExportType
import com.mivono.journal.model.AppError
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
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
class ExportViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ownerRepository: OwnerRepository,
    private val exportService: ExportService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ExportUiState())
    val uiState: StateFlow<ExportUiState> = _uiState.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing is collecting is lost, and a late collector
     * never sees earlier events.
     */
    private val _events = MutableSharedFlow<ExportEvent>()
    val events: SharedFlow<ExportEvent> = _events.asSharedFlow()
    
    private var selectedFolderUri: Uri? = null
    
    companion object {
        private const val LAST_EXPORT_END_DATE_KEY = "lastExportEndDate"
        private const val LAST_FOLDER_URI_KEY = "lastExportFolderUri"
    }
    
    /**
     * Both keys live in this one preferences file, which is looked up again on each call.
     */
    private fun getPrefs(): SharedPreferences {
        return context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)
    }

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            try {
                val owners = ownerRepository.listAll()
                val defaultOwner = ownerRepository.getDefault()
                
                val lastExportEndDate = getPrefs().getString(LAST_EXPORT_END_DATE_KEY, null)
                // A stored end date is parsed and moved forward one day, so the next periodic
                // range starts right after the last exported one. A malformed stored value falls
                // back to today, as does a missing one.
                val startDate = if (lastExportEndDate != null) {
                    runCatching {
                        LocalDate.parse(lastExportEndDate).plusDays(1)
                    }.getOrDefault(LocalDate.now())
                } else {
                     LocalDate.now()
                }
                
                // Only the startDate field changes here. exportType keeps its initial value until
                // a type or date action rebuilds it, and the preview below uses that exportType.
                _uiState.update { 
                    it.copy(owners = owners, selectedOwner = defaultOwner, startDate = startDate) 
                }
                // Runs in its own coroutine and reads the state after this update, so it sees the
                // loaded owner.
                updatePreview()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = AppError(e)) }
            }
        }
    }

    fun onAction(action: ExportAction) {
        when (action) {
            is ExportAction.OnOwnerSelect -> {
                _uiState.update { it.copy(selectedOwner = action.owner) }
                updatePreview()
            }
            is ExportAction.OnExportTypeChange -> {
                // The new type is built from the remembered snapshotDate or startDate and endDate
                // fields, so dates picked before switching are kept.
                val newType = if (action.isSnapshot) {
                    ExportType.Snapshot(_uiState.value.snapshotDate)
                } else {
                    ExportType.Periodic(_uiState.value.startDate, _uiState.value.endDate)
                }
                _uiState.update { it.copy(exportType = newType) }
                updatePreview()
            }
            is ExportAction.OnSnapshotDateChange -> {
                _uiState.update { 
                    it.copy(exportType = ExportType.Snapshot(action.date), snapshotDate = action.date) 
                }
                updatePreview()
            }
            is ExportAction.OnStartDateChange -> {
                // The other range bound comes from the state inside the update lambda. Any date
                // edit therefore also switches the type to Periodic, even when Snapshot was
                // selected.
                _uiState.update { 
                    it.copy(
                        startDate = action.date, 
                        exportType = ExportType.Periodic(action.date, it.endDate)
                    ) 
                }
                updatePreview()
            }
            is ExportAction.OnEndDateChange -> {
                _uiState.update { 
                    it.copy(
                        endDate = action.date,
                        exportType = ExportType.Periodic(it.startDate, action.date)
                    ) 
                }
                updatePreview()
            }
            is ExportAction.OnDescendingChange -> {
                // Unlike the other changes this does not refresh the preview. The new order is
                // applied at the next preview or export.
                _uiState.update { it.copy(descending = action.descending) }
            }
            is ExportAction.OnExport -> {
                 // Get last saved folder URI
                 val lastFolderUri = getPrefs().getString(LAST_FOLDER_URI_KEY, null)?.let { Uri.parse(it) }
                 
                 // Launched because emit suspends while collectors receive the event.
                 viewModelScope.launch { 
                     _events.emit(ExportEvent.PickFolder(lastFolderUri)) 
                 }
            }
            is ExportAction.OnFolderSelected -> {
                // Take persistable permission
                try {
                    // This throws when the picked URI did not come with a persistable grant. The
                    // export then goes ahead with only the temporary grant.
                    context.contentResolver.takePersistableUriPermission(
                        action.uri, 
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                } catch (e: Exception) {
                    // Ignored; the export continues without a persisted grant
                }
                
                selectedFolderUri = action.uri
                
                // Save folder URI for next time
                getPrefs().edit().putString(LAST_FOLDER_URI_KEY, action.uri.toString()).apply()
                
                // Now do the actual export directly
                doExport(action.uri)
            }
        }
    }
    
    private fun doExport(uri: Uri) {
         viewModelScope.launch {
              // The flag is set before the try and cleared on both the success and failure paths,
              // so the UI never stays in the exporting state.
              _uiState.update { it.copy(isExporting = true) }
              try {
                  // The state is read once, so the request and the saved end date come from the
                  // same values even if the user edits during the export.
                  val currentState = _uiState.value
                  val request = ExportRequest(
                      ownerId = currentState.selectedOwner?.id,
                      type = currentState.exportType,
                      descending = currentState.descending
                  )
                  exportService.export(request, uri)
                  
                  // Save the end date for periodic exports
                  if (currentState.exportType is ExportType.Periodic) {
                      // Written only after export returns without throwing. load later turns this
                      // value into the next default start date.
                      getPrefs().edit()
                          .putString(LAST_EXPORT_END_DATE_KEY, currentState.endDate.toString())
                          .apply()
                  }
                  
                  _uiState.update { it.copy(isExporting = false) }
                  _events.emit(ExportEvent.ShowExportComplete("Export Complete"))
              } catch (e: Exception) {
                  _uiState.update { it.copy(isExporting = false) }
                  _events.emit(ExportEvent.ShowError(AppError(e)))
              }
         }
    }

    /**
     * Each call starts an independent coroutine, so with rapid changes the request that finishes
     * last sets preview. A failed preview leaves the previous one in place.
     */
    private fun updatePreview() {
        viewModelScope.launch {
            try {
                val currentState = _uiState.value
                val request = ExportRequest(
                    ownerId = currentState.selectedOwner?.id,
                    type = currentState.exportType,
                    descending = currentState.descending
                )
                val preview = exportService.preview(request)
                _uiState.update { it.copy(preview = preview) }
            } catch (e: Exception) {
                // Ignore preview errors
            }
        }
    }
}
