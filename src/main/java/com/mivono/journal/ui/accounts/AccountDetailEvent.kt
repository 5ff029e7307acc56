/*
 * Lists the one-shot outcomes the account detail screen reacts to: navigation targets or an error
 * to display.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.AppError

/**
 * NavigateToCreateChild carries the parent account's id, while the other navigation events carry
 * the id of the account to open.
 */
sealed interface AccountDetailEvent {
    /** 返回上一级 */
    data object NavigateBack : AccountDetailEvent
    /** 跳子账户 */
    data class NavigateToChildDetail(val id: Long) : AccountDetailEvent
    /** 跳编辑 */
    data class NavigateToEdit(val id: Long) : AccountDetailEvent
    /** 跳新建子账户（带 parentId） */
    data class NavigateToCreateChild(val parentId: Long) : AccountDetailEvent
    /** 显示错误 */
    data class ShowError(val error: AppError) : AccountDetailEvent
}
