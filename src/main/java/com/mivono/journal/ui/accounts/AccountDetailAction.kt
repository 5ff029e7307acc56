/*
 * Lists the user inputs of the account detail screen as one sealed type, so a when over them can
 * be exhaustive.
 */
package com.mivono.journal.ui.accounts

/**
 * Only OnChildClick carries data, the child's id; the other actions are data objects with no
 * fields.
 */
sealed interface AccountDetailAction {
    /** 点子账户 */
    data class OnChildClick(val id: Long) : AccountDetailAction

    /** 点编辑账户 */
    data object OnEditClick : AccountDetailAction

    /** 点删除账户按钮 */
    data object OnDeleteClick : AccountDetailAction

    /** 取消删除 */
    data object OnDismissDelete : AccountDetailAction

    /** 确认删除 */
    data object OnConfirmDelete : AccountDetailAction

    /** 新建子账户 */
    data object OnAddChildClick : AccountDetailAction

    /** 设/取消"最爱"账户 */
    data object OnToggleFavorite : AccountDetailAction
}
