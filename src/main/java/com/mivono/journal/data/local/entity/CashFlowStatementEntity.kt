/*
 * Keyed by date alone, so rows for different periods on the same date conflict; accounts and net
 * inflow are stored as strings.
 */
package com.mivono.journal.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cash_flow_statement")
data class CashFlowStatementEntity(
    @PrimaryKey
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "period") val period: Int,
    @ColumnInfo(name = "accounts") val accounts: String,
    @ColumnInfo(name = "net_inflow") val netInflow: String
)
