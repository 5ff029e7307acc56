/*
 * Declares operations on stored entry templates: listing, lookup by id, creation from a comment
 * and items, deletion and the favorite flag.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.Template

interface TemplateRepository {
    suspend fun list(): List<Template>
    suspend fun get(id: Long): Template
    suspend fun create(comment: String, items: List<CreateEntryRequestItem>, isFavorite: Boolean = false): Template
    suspend fun delete(id: Long)
    suspend fun setFavorite(id: Long, isFavorite: Boolean)
}
