/*
 * Ledger row per account and period; its three balances are nullable strings.
 */
package com.mivono.journal.data.local.entity

data class LedgerEntity(
    val id: Long = 0,
    val accountId: Long,
    val period: Int,
    val date: Long,
    val openingBalance: String?,
    val endingBalance: String?,
    val balanceBeforeClosing: String?
)
