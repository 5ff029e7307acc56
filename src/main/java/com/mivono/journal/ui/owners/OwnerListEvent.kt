package com.mivono.journal.ui.owners

/**
 * One-shot navigation requests from the owner list.
 */
sealed interface OwnerListEvent {
    data class NavigateToDetail(val id: String) : OwnerListEvent
    data object NavigateToCreate : OwnerListEvent
}
