/*
 * Per-period equity statement row; accounts and equity are stored as strings.
 */
package com.mivono.journal.data.local.entity

data class EquityStatementEntity(
    val date: Long,
    val period: Int,
    val accounts: String,
    val equity: String
)
