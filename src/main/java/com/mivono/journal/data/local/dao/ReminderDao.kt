/*
 * Room queries for the reminder table: insert, update and delete, lookup by id or by template, and
 * turning a reminder on or off.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.mivono.journal.data.local.entity.ReminderEntity

@Dao
interface ReminderDao {
    @Insert
    suspend fun insert(reminder: ReminderEntity): Long

    @Update
    suspend fun update(reminder: ReminderEntity)

    @Query("SELECT * FROM reminder WHERE id = :id")
    suspend fun get(id: Long): ReminderEntity?

    @Query("SELECT * FROM reminder ORDER BY hour, minute")
    suspend fun listAll(): List<ReminderEntity>

    /**
     * is_enabled is compared with 1, so a reminder appears here only after setEnabled stores
     * exactly 1.
     */
    @Query("SELECT * FROM reminder WHERE is_enabled = 1")
    suspend fun listEnabled(): List<ReminderEntity>

    @Query("DELETE FROM reminder WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("UPDATE reminder SET is_enabled = :isEnabled WHERE id = :id")
    suspend fun setEnabled(id: Long, isEnabled: Int)

    /**
     * LIMIT 1 returns one reminder even when several share the template id; no match gives null.
     */
    @Query("SELECT * FROM reminder WHERE template_id = :templateId LIMIT 1")
    suspend fun getByTemplateId(templateId: Long): ReminderEntity?
}
