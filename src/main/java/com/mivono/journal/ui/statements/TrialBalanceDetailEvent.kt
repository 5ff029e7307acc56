/*
 * Defines one-off events for the trial balance detail screen; only navigating back.
 */
package com.mivono.journal.ui.statements

sealed interface TrialBalanceDetailEvent {
    data object NavigateBack : TrialBalanceDetailEvent
}
