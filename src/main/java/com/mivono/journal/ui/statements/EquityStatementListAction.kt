/*
 * Lists every user intent the equity statement list screen can send: opening a statement, going
 * back, toggling the chart, and changing the end date or the period.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.Period
import java.time.LocalDate

sealed interface EquityStatementListAction {
    data class OnItemClick(val statement: EquityStatement) : EquityStatementListAction
    data object OnBack : EquityStatementListAction
    data object OnToggleChart : EquityStatementListAction
    data class OnEndDateChange(val date: LocalDate) : EquityStatementListAction
    data class OnPeriodChange(val period: Period) : EquityStatementListAction
}
