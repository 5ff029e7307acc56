package com.mivono.journal.data.local.entity

// 日記エンティティ
data class EntryEntity(
    val id: Long = 0,
    val date: Long, // 日記日付
    val comment: String, // コメント
    val isClosing: Int,
    val exclusivePeriod: Int?, // 専有決算期の期番号
    val amount: String // 金額
)
