/*
 * The sealed set lists the account-creation form's inputs, so a `when` over it must cover each
 * case; field changes carry their new value, and the parameterless objects stand for clearing the
 * parent, finishing or cancelling.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.AccountingElement

sealed interface CreateAccountAction {
    data class OnTitleChange(val title: String) : CreateAccountAction
    data class OnElementChange(val element: AccountingElement) : CreateAccountAction
    data class OnFavoriteChange(val isFavorite: Boolean) : CreateAccountAction
    data class OnContraChange(val contra: Boolean) : CreateAccountAction
    data class OnTemporaryChange(val temporary: Boolean) : CreateAccountAction
    data class OnCashFlowChange(val cashFlowAffected: Boolean) : CreateAccountAction
    /**
     * The id is nullable even though `OnClearParent` exists as a separate action.
     */
    data class OnParentSelect(val accountId: Long?) : CreateAccountAction
    data object OnClearParent : CreateAccountAction
    data object OnDone : CreateAccountAction
    data object OnCancel : CreateAccountAction
}
