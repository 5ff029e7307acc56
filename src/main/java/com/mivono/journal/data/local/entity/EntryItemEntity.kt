/*
 * One line of an entry, posting an amount string to accountId.
 */
package com.mivono.journal.data.local.entity

data class EntryItemEntity(
    val id: Long = 0,
    val entryId: Long, // 日記ID
    val operation: Int = 0,
    val accountId: Long, // 勘定科目ID
    val amount: String = "0" // 金額
)
