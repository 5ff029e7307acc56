/*
 * Models the screen's user inputs as a sealed hierarchy, so a handler's when over them can be
 * exhaustive.
 */
package com.mivono.journal.ui.others

sealed interface QuickFillCandidatesAction {
    data class OnAddAccount(val accountId: Long, val isPrimary: Boolean) : QuickFillCandidatesAction
    data class OnSetPrimary(val id: Long) : QuickFillCandidatesAction
    data class OnDelete(val id: Long) : QuickFillCandidatesAction
    /**
     * Inputs that carry no data are singletons.
     */
    data object OnAddClick : QuickFillCandidatesAction
    data object OnDismissAddDialog : QuickFillCandidatesAction
    data object OnBack : QuickFillCandidatesAction
}
