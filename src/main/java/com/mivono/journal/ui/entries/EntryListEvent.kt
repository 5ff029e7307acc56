/*
 * One-shot events the entry list screen emits for the UI to consume, such as errors and
 * navigation.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.AppError

/**
 * 流水列表屏幕的单次事件。
 */
sealed interface EntryListEvent {
    /**
     * Carries the error to show.
     */
    data class ShowError(val error: AppError) : EntryListEvent

    /** 导航到新增记账页面 */
    data object NavigateToCreate : EntryListEvent

    data object NavigateToTemplates : EntryListEvent

    data class NavigateToEditOwner(val id: String) : EntryListEvent

    /** 导航到指定 Id的详情页面 */
    data class NavigateToDetail(val id: Long) : EntryListEvent
}
