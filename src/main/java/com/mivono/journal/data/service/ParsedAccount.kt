package com.mivono.journal.data.service

/**
 * Flat account record. The parent is referenced by title rather than by id, and may be null.
 */
data class ParsedAccount(
    val id: Long,
    val title: String,
    val element: String,
    val parentTitle: String?,
    val contra: Boolean,
    val cashFlowAffected: Boolean,
    val temporary: Boolean,
    val isFavorite: Boolean,
    /**
     * Titles from the root account down to the parent, followed through parentTitle.
     */
    val ancestors: List<String> = emptyList()
)
