/*
 * Lists the user actions the owner detail screen can send, including the two steps of delete
 * confirmation.
 */
package com.mivono.journal.ui.owners

sealed interface OwnerDetailAction {
    data object OnBack : OwnerDetailAction

    data object OnEdit : OwnerDetailAction

    data object OnSetActive : OwnerDetailAction

    data object OnDelete : OwnerDetailAction

    data object OnConfirmDelete : OwnerDetailAction

    data object OnDismissDeleteConfirmation : OwnerDetailAction
}
