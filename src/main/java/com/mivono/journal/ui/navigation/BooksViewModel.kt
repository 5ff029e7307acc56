/*
 * Passes the session's state flow straight to the UI and runs session.start in viewModelScope on
 * creation and on each refresh, so that work is cancelled when the view model is cleared.
 */
package com.mivono.journal.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.journal.data.session.BooksSession
import com.mivono.journal.data.session.BooksState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BooksViewModel @Inject constructor(
    private val session: BooksSession,
) : ViewModel() {
    val state: StateFlow<BooksState> = session.state

    init { viewModelScope.launch { session.start() } }

    fun refresh() { viewModelScope.launch { session.start() } }
}
