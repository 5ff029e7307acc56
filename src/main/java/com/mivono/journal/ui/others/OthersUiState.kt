package com.mivono.journal.ui.others

import com.mivono.journal.model.AppError

/**
 * Defaults describe the lock off, the default inactive duration and no active owner yet.
 */
data class OthersUiState(
    val activeOwnerTitle: String? = null,
    val isAuthEnabled: Boolean = false,
    val inactiveDuration: Int = 15,
    val error: AppError? = null,
)
