/*
 * Room queries for the quick_fill_candidate table: listing by sort_order, adding and removing
 * rows, and keeping each row's order and a primary flag.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.mivono.journal.data.local.entity.QuickFillCandidateEntity

@Dao
interface QuickFillCandidateDao {
    @Query("SELECT * FROM quick_fill_candidate ORDER BY sort_order ASC")
    suspend fun listAll(): List<QuickFillCandidateEntity>

    /**
     * Runs the same SQL as listAll, so both return the same rows in ascending sort_order.
     */
    @Query("SELECT * FROM quick_fill_candidate ORDER BY sort_order ASC")
    suspend fun listSorted(): List<QuickFillCandidateEntity>

    /**
     * Returns the id of the new row.
     */
    @Insert
    suspend fun insert(candidate: QuickFillCandidateEntity): Long

    @Query("DELETE FROM quick_fill_candidate WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("UPDATE quick_fill_candidate SET sort_order = :sortOrder WHERE id = :id")
    suspend fun updateSortOrder(id: Long, sortOrder: Int)

    @Query("SELECT COUNT(*) FROM quick_fill_candidate WHERE account_id = :accountId")
    suspend fun countByAccountId(accountId: Long): Int

    @Query("UPDATE quick_fill_candidate SET is_primary = 0")
    suspend fun clearPrimary()

    /**
     * Sets the flag on this row only, so callers that want a single primary run clearPrimary
     * first.
     */
    @Query("UPDATE quick_fill_candidate SET is_primary = 1 WHERE id = :id")
    suspend fun setPrimary(id: Long)
}
