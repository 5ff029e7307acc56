/*
 * One-off navigation requests: open an account by id, or create one.
 */
package com.mivono.journal.ui.accounts

sealed interface AccountListEvent {
    data class NavigateToDetail(val id: Long) : AccountListEvent
    data object NavigateToCreate : AccountListEvent
}
