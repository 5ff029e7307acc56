package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError

/**
 * 业主详情一次性事件。
 */
sealed interface OwnerDetailEvent {
    /** 导航到编辑页面 */
    data class NavigateToEdit(val id: String) : OwnerDetailEvent

    /** 导航返回 */
    data object NavigateBack : OwnerDetailEvent

    /** 显示错误信息 */
    data class ShowError(val error: AppError) : OwnerDetailEvent
}
