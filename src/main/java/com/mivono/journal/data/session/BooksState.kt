/*
 * Session states: loading, ready with owner and reload generation, or needing an owner.
 */
package com.mivono.journal.data.session

sealed interface BooksState {
    data object Loading : BooksState
    data class Ready(val ownerId: String, val generation: Int = 0) : BooksState
    data object NeedsOwner : BooksState
}
