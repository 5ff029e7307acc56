/*
 * Immutable state for the edit-account form; the defaults mean id 0, an empty title, and a loading
 * form that is not yet valid.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError

data class EditAccountUiState(
    val accountId: Long = 0L,
    val title: String = "",
    val allAccounts: List<Account> = emptyList(),
    val isValid: Boolean = false,
    val titleExists: Boolean = false,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
