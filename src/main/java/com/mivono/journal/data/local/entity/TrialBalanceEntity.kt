/*
 * Room table of trial balances keyed by date, so one row exists per date value.
 */
package com.mivono.journal.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "trialBalances")
data class TrialBalanceEntity(
    @PrimaryKey
    val date: Long,
    val period: Int,
    val accounts: String,
    val sum: String,
)
