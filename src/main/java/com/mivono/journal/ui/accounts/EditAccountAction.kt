/*
 * User inputs on the edit-account screen: changing the title, confirming, or cancelling.
 */
package com.mivono.journal.ui.accounts

sealed interface EditAccountAction {
    data class OnTitleChange(val title: String) : EditAccountAction
    data object OnDone : EditAccountAction
    data object OnCancel : EditAccountAction
}
