/*
 * Intents the entry list screen sends to its handler; data classes carry an argument, data objects
 * carry none.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * 流水列表屏幕的用户操作意图。
 */
sealed interface EntryListAction {
    /**
     * Selected period changed.
     */
    data class OnPeriodChange(val period: Period) : EntryListAction

    /**
     * End date of the shown range changed.
     */
    data class OnEndDateChange(val date: LocalDate) : EntryListAction

    /** 搜索关键字变化 */
    data class OnSearchQueryChange(val query: String) : EntryListAction

    /** 切换结账分录的显示 */
    data object OnToggleClosingEntries : EntryListAction

    /** 点击某条流水 */
    data class OnEntryClick(val id: Long) : EntryListAction

    /** 新建流水完成；[date] 为其日期 */
    data class OnEntryCreated(val date: LocalDate) : EntryListAction

    /** 点击新增 */
    data object OnAddClick : EntryListAction

    /** 打开模板库 */
    data object OnTemplatesClick : EntryListAction

    /**
     * Carries a string id, unlike the Long id of OnEntryClick.
     */
    data class OnEditOwner(val id: String) : EntryListAction

    /** 刷新 */
    data object OnRefresh : EntryListAction
}
