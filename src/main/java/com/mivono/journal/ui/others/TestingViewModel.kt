/*
 * Lets a screen run one suspending operation on SampleBooks at a time and then reload
 * BooksSession, with progress and failures published through uiState. The busy flag in that state
 * gates further calls, and an error message is set when either step throws.
 */
package com.mivono.journal.ui.others

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.sample.SampleBooks
import com.mivono.journal.data.session.BooksSession
import com.mivono.journal.model.AppError
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestingViewModel @Inject constructor(
    private val sampleBooks: SampleBooks,
    private val booksSession: BooksSession
) : ViewModel() {

    private val _uiState = MutableStateFlow(TestingUiState())
    val uiState: StateFlow<TestingUiState> = _uiState.asStateFlow()

    /**
     * Runs [action] against the sample data, then reloads the shared session.
     */
    fun run(action: suspend SampleBooks.() -> Unit) {
        // A call made while an earlier one is still marked busy is dropped, not queued.
        if (_uiState.value.busy) return
        viewModelScope.launch {
            _uiState.update { it.copy(busy = true, error = null) }
            try {
                sampleBooks.action()
                booksSession.reload()
            } catch (e: Exception) {
                // An exception from either the action or the reload ends up here and clears busy,
                // so run can be called again.
                _uiState.update { it.copy(busy = false, error = AppError(e).message) }
            }
            // On success `busy` stays true.
        }
    }
}
