/*
 * Account list screen state, with accounts grouped by accounting element and the current search
 * query.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError

/**
 * Defaults mean loading, with no groups and an empty query.
 */
data class AccountListUiState(
    val accountsByElement: Map<AccountingElement, List<Account>> = emptyMap(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val error: AppError? = null
)
