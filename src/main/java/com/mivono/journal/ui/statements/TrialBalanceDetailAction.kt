/*
 * Defines the actions the trial balance detail screen sends; only back navigation exists.
 */
package com.mivono.journal.ui.statements

sealed interface TrialBalanceDetailAction {
    data object OnBack : TrialBalanceDetailAction
}
