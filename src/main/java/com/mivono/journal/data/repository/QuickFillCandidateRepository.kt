package com.mivono.journal.data.repository

import com.mivono.journal.model.QuickFillCandidate

/**
 * add returns the new candidate, with isPrimary defaulting to false. exists looks up by account
 * ID. delete, updateSortOrder and setPrimary take the candidate ID instead.
 */
interface QuickFillCandidateRepository {
    /**
     * Lists all quick fill candidates ordered by sortOrder.
     */
    suspend fun list(): List<QuickFillCandidate>

    /**
     * Adds a new quick fill candidate.
     */
    suspend fun add(accountId: Long, isPrimary: Boolean = false): QuickFillCandidate

    /**
     * Deletes a quick fill candidate.
     */
    suspend fun delete(id: Long)

    /**
     * Updates the sort order of a quick fill candidate.
     */
    suspend fun updateSortOrder(id: Long, sortOrder: Int)

    /**
     * Marks a quick fill candidate as primary.
     */
    suspend fun setPrimary(id: Long)

    /**
     * Checks if a quick fill candidate exists for an account.
     */
    suspend fun exists(accountId: Long): Boolean
}
