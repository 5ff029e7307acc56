/*
 * Room queries for the template table: insert, lookup by one id or many, delete, and setting the
 * favorite flag.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.mivono.journal.data.local.entity.TemplateEntity

@Dao
interface TemplateDao {
    @Insert
    suspend fun insert(template: TemplateEntity): Long

    @Query("SELECT * FROM template WHERE id = :id")
    suspend fun get(id: Long): TemplateEntity?

    @Query("SELECT * FROM template ORDER BY is_favorite DESC, use_count DESC")
    suspend fun listAll(): List<TemplateEntity>

    @Query("DELETE FROM template WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("UPDATE template SET is_favorite = :isFavorite WHERE id = :id")
    suspend fun setFavorite(id: Long, isFavorite: Int)

    /**
     * Returns one row for each id that exists, in an order not tied to the order of the list.
     */
    @Query("SELECT * FROM template WHERE id IN (:ids)")
    suspend fun batchGet(ids: List<Long>): List<TemplateEntity>
}
