/*
 * Lists every input the owner-creation screen can send: one change per form field (title, nullable
 * currency, active flag, minimum cycle, week start, balance-sheet month and day), plus confirming
 * or cancelling. Because it is sealed, a when over it can be exhaustive.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.Month
import com.mivono.journal.model.Period
import com.mivono.journal.model.Weekday

sealed interface CreateOwnerAction {
    data class OnTitleChange(val title: String) : CreateOwnerAction
    data class OnCurrencyChange(val currency: String?) : CreateOwnerAction
    data class OnSetActiveChange(val setActive: Boolean) : CreateOwnerAction
    data class OnMinimumCycleChange(val period: Period) : CreateOwnerAction
    data class OnStartOfWeekChange(val weekday: Weekday) : CreateOwnerAction
    data class OnBalanceSheetMonthChange(val month: Month) : CreateOwnerAction
    data class OnBalanceSheetDayChange(val day: Int) : CreateOwnerAction
    data object OnDone : CreateOwnerAction
    data object OnCancel : CreateOwnerAction
}
