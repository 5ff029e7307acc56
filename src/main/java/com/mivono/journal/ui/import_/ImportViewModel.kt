/*
 * Drives an import screen: the user picks a document-tree folder, the service analyses it into a
 * summary, and an import is then run under an owner name. All input enters through onAction.
 * Persistent screen data lives in a StateFlow. One-shot navigation, completion and error signals
 * go out through a SharedFlow. A name clash on import turns into a dialog flag; the user's
 * confirmed name then re-enters doImport.
 */
package com.mivono.journal.ui.import_

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.service.ImportService
import com.mivono.journal.data.service.ImportServiceException
import com.mivono.journal.model.AppError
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

class ImportViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val importService: ImportService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ImportUiState())
    val uiState: StateFlow<ImportUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<ImportEvent>()
    val events: SharedFlow<ImportEvent> = _events.asSharedFlow()

    fun onAction(action: ImportAction) {
        when (action) {
            is ImportAction.OnPickFolder -> {
                viewModelScope.launch { _events.emit(ImportEvent.PickFolder) }
            }

            is ImportAction.OnFolderSelected -> {
                // 获取持久URI读取权限
                try {
                    // Any failure to keep the read grant is ignored, and selection carries on
                    // regardless.
                    context.contentResolver.takePersistableUriPermission(
                        action.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (_: Exception) {
                }

                val doc = DocumentFile.fromTreeUri(context, action.uri)
                // fromTreeUri or its name can be null, so the label falls back to "Unknown".
                val name = doc?.name ?: "Unknown"
                // Clearing summary makes OnImport a no-op until this folder's analysis completes.
                _uiState.update { it.copy(folderName = name, folderUri = action.uri, summary = null) }

                // 分析导入摘要
                viewModelScope.launch {
                    try {
                        val summary = importService.summary(action.uri)
                        // Drops stale results: pick folder A, then B before A's summary arrives;
                        // folderUri is B, so A's summary is discarded.
                        _uiState.update { if (it.folderUri == action.uri) it.copy(summary = summary, error = null) else it }
                    } catch (e: Exception) {
                        _uiState.update { if (it.folderUri == action.uri) it.copy(summary = null, error = AppError(e)) else it }
                    }
                }
            }

            is ImportAction.OnNewOwnerNameChange -> {
                _uiState.update { it.copy(newOwnerName = action.name) }
            }

            is ImportAction.OnConfirmNewName -> {
                // With no folder selected, confirming does nothing.
                val uri = _uiState.value.folderUri ?: return
                _uiState.update { it.copy(showNameConflict = false) }
                doImport(uri, action.name)
            }

            is ImportAction.OnDismissNameConflict -> {
                _uiState.update { it.copy(showNameConflict = false) }
            }

            is ImportAction.OnImport -> {
                val state = _uiState.value
                val uri = state.folderUri ?: return
                val summary = state.summary ?: return
                // The first attempt uses the owner name read from the summary.
                doImport(uri, summary.ownerName)
            }
        }
    }

    private fun doImport(uri: Uri, ownerName: String) {
        // isImporting is reset on every exit path, so the flag cannot stay stuck on.
        viewModelScope.launch {
            _uiState.update { it.copy(isImporting = true) }
            try {
                val result = importService.importData(uri, ownerName)
                _uiState.update { it.copy(isImporting = false) }
                _events.emit(ImportEvent.ShowImportComplete(result.title))
            } catch (e: ImportServiceException.OwnerNameExists) {
                // The rejected name prefills the edit field for the conflict dialog.
                _uiState.update { it.copy(isImporting = false, showNameConflict = true, newOwnerName = ownerName) }
            } catch (e: Exception) {
                _uiState.update { it.copy(isImporting = false) }
                _events.emit(ImportEvent.ShowError(AppError(e)))
            }
        }
    }
}
