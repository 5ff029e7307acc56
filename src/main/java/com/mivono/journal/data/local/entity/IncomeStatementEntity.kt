/*
 * Per-period income statement row, with accounts and net income held as strings.
 */
package com.mivono.journal.data.local.entity

data class IncomeStatementEntity(
    val date: Long,
    val period: Int,
    val accounts: String,
    val netIncome: String
)
