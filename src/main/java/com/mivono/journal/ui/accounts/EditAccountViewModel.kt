/*
 * Backs an account-editing screen: the route's id picks the account, and init loads that account
 * and the full account list into uiState. recomputeDerived then checks the current title against
 * that list to set isValid and titleExists. onAction applies title edits, and turns done or cancel
 * into one-off events, saving an UpdateAccountRequest first on done. Load failures end loading
 * with an error in the state, while save failures are emitted as an event.
 */
package com.mivono.journal.ui.accounts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.model.AppError
import com.mivono.journal.model.UpdateAccountRequest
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
class EditAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * The id comes from the navigation arguments, so it stays fixed for this ViewModel's life.
     */
    private val route = savedStateHandle.toRoute<Route.EditAccount>()
    private val accountId = route.id

    private val _uiState = MutableStateFlow(EditAccountUiState())
    val uiState: StateFlow<EditAccountUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so the screen
     * must be collecting to receive NavigateBack or ShowError.
     */
    private val _events = MutableSharedFlow<EditAccountEvent>()
    val events: SharedFlow<EditAccountEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            try {
                // The list is fetched before the account; if either call throws, the catch leaves
                // title and allAccounts at their defaults.
                val allAccounts = accountRepository.list()
                val account = accountRepository.get(accountId)
                _uiState.update {
                    it.copy(
                        accountId = account.id,
                        title = account.title,
                        allAccounts = allAccounts,
                        isLoading = false,
                    )
                }
                // Runs after the update so the check sees the loaded title and list, and the
                // account's own title is not flagged because its id is skipped.
                recomputeDerived()
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = AppError(e)) }
            }
        }
    }

    fun onAction(action: EditAccountAction) {
        when (action) {
            is EditAccountAction.OnTitleChange -> {
                _uiState.update { it.copy(title = action.title) }
                // Validity is recomputed on every title change, so isValid follows each keystroke.
                recomputeDerived()
            }
            EditAccountAction.OnDone -> {
                // The request uses the state as it is at this moment; later title edits do not
                // change it.
                val state = _uiState.value
                val request = UpdateAccountRequest(
                    id = state.accountId,
                    title = state.title,
                )
                viewModelScope.launch {
                    try {
                        accountRepository.edit(request)
                        _events.emit(EditAccountEvent.NavigateBack)
                    } catch (e: Exception) {
                        _events.emit(EditAccountEvent.ShowError(AppError(e)))
                    }
                }
            }
            EditAccountAction.OnCancel -> {
                viewModelScope.launch {
                    _events.emit(EditAccountEvent.NavigateBack)
                }
            }
        }
    }

    // Saving needs a non-blank title of at most 128 chars that no other account uses,
    // and is blocked until the account list has been loaded.
    private fun recomputeDerived() {
        _uiState.update { state ->
            val trimmed = state.title.trim()
            // For example, "  Cash  " trims to "Cash", length 4, and passes, while a 129-character
            // title fails.
            val isValidLength = trimmed.isNotEmpty() && trimmed.length <= 128
            // Case is ignored, so "cash" clashes with another account titled "Cash".
            val isDuplicate = state.allAccounts.any {
                it.id != state.accountId && it.title.equals(trimmed, ignoreCase = true)
            }
            // An empty allAccounts keeps isValid false, even for an otherwise valid title.
            state.copy(
                isValid = isValidLength && !isDuplicate && state.allAccounts.isNotEmpty(),
                titleExists = isDuplicate,
            )
        }
    }
}
