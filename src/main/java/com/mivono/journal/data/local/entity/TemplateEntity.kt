/*
 * Room table of templates holding a comment, an items string and an integer favorite flag.
 */
package com.mivono.journal.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "templates")
data class TemplateEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val comment: String,
    val items: String,
    val isFavorite: Int // 1 for true, 0 for false
)
