/*
 * Room table of reminders, each tied to a template row, with timing and repeat settings stored as
 * raw longs and strings.
 */
package com.mivono.journal.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a template deletes its reminders, and the templateId index spares that cascade and
 * per-template lookups a full scan.
 */
@Entity(
    tableName = "reminders",
    foreignKeys = [ForeignKey(
        entity = TemplateEntity::class,
        parentColumns = ["id"],
        childColumns = ["templateId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["templateId"])]
)
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val templateId: Long,
    val isEnabled: Int,
    val startDate: Long,
    val time: Long,
    val repeatMode: String,
    val repeatEnd: String
)
