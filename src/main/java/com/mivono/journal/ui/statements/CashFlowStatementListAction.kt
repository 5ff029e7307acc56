/*
 * Closed set of user inputs for the cash flow statement list, so a `when` over them can cover
 * every case without an `else` branch.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

sealed interface CashFlowStatementListAction {
    data class OnItemClick(val statement: CashFlowStatement) : CashFlowStatementListAction
    data class OnEndDateChange(val date: LocalDate) : CashFlowStatementListAction
    data class OnPeriodChange(val period: Period) : CashFlowStatementListAction
    /**
     * These cases carry no data, so each is a single shared object.
     */
    data object OnToggleChart : CashFlowStatementListAction
    data object OnBack : CashFlowStatementListAction
}
