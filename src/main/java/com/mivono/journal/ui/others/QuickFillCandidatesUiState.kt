/*
 * Immutable snapshot of what the candidates screen renders.
 */
package com.mivono.journal.ui.others

import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError
import com.mivono.journal.model.QuickFillCandidate

/**
 * Defaults give the first frame: loading, empty lists, no error, and the dialog closed.
 */
data class QuickFillCandidatesUiState(
    val candidates: List<QuickFillCandidate> = emptyList(),
    val assetAccounts: List<Account> = emptyList(),
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val showAddDialog: Boolean = false
)
