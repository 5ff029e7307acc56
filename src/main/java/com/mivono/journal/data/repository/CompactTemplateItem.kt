package com.mivono.journal.data.repository

import kotlinx.serialization.Serializable

/**
 * 用于紧凑模板格式的数据类
 */
@Serializable
internal data class CompactTemplateItem(
    val operation: Int,
    val accountId: Long,
    val amount: String
)
