/*
 * User intents that the balance sheet list screen sends to its handler. Some carry the chosen
 * sheet, date or period, and others are plain signals.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.Period
import java.time.LocalDate

sealed interface BalanceSheetListAction {
    data object OnBack : BalanceSheetListAction
    data class OnItemClick(val balanceSheet: BalanceSheet) : BalanceSheetListAction
    data class OnEndDateChange(val date: LocalDate) : BalanceSheetListAction
    data class OnPeriodChange(val period: Period) : BalanceSheetListAction
    data object OnToggleChart : BalanceSheetListAction
}
