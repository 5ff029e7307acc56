package com.mivono.journal.ui.statements

/**
 * The trial balances row stays hidden until the menu's setting turns it on.
 */
data class StatementListUiState(
    val showTrialBalances: Boolean = false,
)
