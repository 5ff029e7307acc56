/*
 * Keeps one balance sheet per date, the primary key, so a second row for a date conflicts; all
 * other columns are strings.
 */
package com.mivono.journal.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "balance_sheet")
data class BalanceSheetEntity(
    @PrimaryKey
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "accounts") val accounts: String,
    @ColumnInfo(name = "asset") val asset: String,
    @ColumnInfo(name = "liability") val liability: String,
    @ColumnInfo(name = "equity") val equity: String,
)
