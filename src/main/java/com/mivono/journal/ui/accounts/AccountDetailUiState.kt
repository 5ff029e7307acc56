/*
 * Holds one account's detail screen state, with its parent and child accounts.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError

/**
 * Defaults mean loading, with no account shown yet.
 */
data class AccountDetailUiState(
    val account: Account? = null,
    val parentAccounts: List<Account> = emptyList(),
    val childAccounts: List<Account> = emptyList(),
    val isLoading: Boolean = true,
    val error: AppError? = null
)
