package com.mivono.journal.ui.owners

/**
 * Inputs from the owner list: a tapped row carries its owner's id.
 */
sealed interface OwnerListAction {
    data class OnOwnerClick(val id: String) : OwnerListAction
    data object OnAddClick : OwnerListAction
}
