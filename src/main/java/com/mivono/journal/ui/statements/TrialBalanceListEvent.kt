/*
 * One-shot navigation requests from the trial balance list screen.
 */
package com.mivono.journal.ui.statements

sealed interface TrialBalanceListEvent {
    data class NavigateToDetail(
        val id: Long,
    ) : TrialBalanceListEvent

    data object NavigateBack : TrialBalanceListEvent
}
