/*
 * Closed set of user inputs for the income statement list screen, so a when over them can be
 * exhaustive.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.IncomeStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

sealed interface IncomeStatementListAction {
    data class OnPeriodChange(val period: Period) : IncomeStatementListAction
    data class OnEndDateChange(val date: LocalDate) : IncomeStatementListAction
    data class OnItemClick(val statement: IncomeStatement) : IncomeStatementListAction
    /**
     * Carries no data, so one shared instance serves every use.
     */
    data object OnToggleChart : IncomeStatementListAction
    data object OnBack : IncomeStatementListAction
}
