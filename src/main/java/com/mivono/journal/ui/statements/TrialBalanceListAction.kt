/*
 * These are the user inputs the trial balance list screen sends to its handler: changing the end
 * date or period, choosing a listed balance, or going back.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.Period
import com.mivono.journal.model.TrialBalance
import java.time.LocalDate

sealed interface TrialBalanceListAction {
    data class OnEndDateChange(
        val date: LocalDate,
    ) : TrialBalanceListAction

    data class OnItemClick(
        val trialBalance: TrialBalance,
    ) : TrialBalanceListAction

    data class OnPeriodChange(
        val period: Period,
    ) : TrialBalanceListAction

    data object OnBack : TrialBalanceListAction
}
