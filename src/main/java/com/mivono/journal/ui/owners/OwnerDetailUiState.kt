package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Owner

/**
 * 业主详情界面 UI 状态。
 *
 * @property owner 业主实体（可为 null）
 * @property isActiveOwner 该业主是否为当前激活业主
 * @property isLoading 是否正在加载数据
 * @property error 错误信息（null 表示无错误）
 * @property showDeleteConfirmation 是否显示删除确认对话框
 */
data class OwnerDetailUiState(
    val owner: Owner? = null,
    val isActiveOwner: Boolean = false,
    val isLoading: Boolean = true,
    val error: AppError? = null,
    val showDeleteConfirmation: Boolean = false
)
