/*
 * Room table of owners keyed by a string id; columns left unset default to week start 0,
 * balance-sheet date 12/31 and cycle 0.
 */
package com.mivono.journal.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "owners")
data class OwnerEntity(
    @PrimaryKey
    val id: String,
    val title: String,
    val currency: String?,
    val startOfWeek: Int = 0,
    val balanceSheetMonth: Int = 12,
    val balanceSheetDay: Int = 31,
    val minimumAccountingCycle: Int = 0,
)
