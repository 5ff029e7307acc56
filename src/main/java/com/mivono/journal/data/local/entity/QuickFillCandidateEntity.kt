/*
 * Room table of quick-fill candidates, each pointing at an account row, with an integer primary
 * flag and a sort order.
 */
package com.mivono.journal.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting an account row deletes every candidate that references it.
 */
@Entity(
    tableName = "quickfill_candidates",
    foreignKeys = [ForeignKey(
        entity = AccountEntity::class,
        parentColumns = ["id"],
        childColumns = ["accountId"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class QuickFillCandidateEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val accountId: Long,
    val isPrimary: Int, // 1 for true, 0 for false
    val sortOrder: Int
)
