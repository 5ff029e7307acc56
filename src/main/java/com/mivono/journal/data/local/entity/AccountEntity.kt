package com.mivono.journal.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class AccountEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "path") val path: String,
    @ColumnInfo(name = "accounting_element") val accountingElement: Int,
    @ColumnInfo(name = "is_contra") val isContra: Int,
    @ColumnInfo(name = "is_cash_flow_affected") val isCashFlowAffected: Int,
    @ColumnInfo(name = "is_temporary") val isTemporary: Int,
    @ColumnInfo(name = "is_favorite") val isFavorite: Int,
)
