/*
 * Sealed set of user inputs the account list screen can send.
 */
package com.mivono.journal.ui.accounts

sealed interface AccountListAction {
    data class OnSearchQueryChange(val query: String) : AccountListAction
    data object OnAddClick : AccountListAction
    data class OnAccountClick(val id: Long) : AccountListAction
}
