/*
 * Defines a closed set of inputs for editing an owner: six carry one new field value each, and two
 * objects carry no data, so a `when` over them can be exhaustive.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.Month
import com.mivono.journal.model.Period
import com.mivono.journal.model.Weekday

sealed interface EditOwnerAction {
    data class OnTitleChange(val title: String) : EditOwnerAction
    data class OnCurrencyChange(val currency: String?) : EditOwnerAction
    data class OnStartOfWeekChange(val weekday: Weekday) : EditOwnerAction
    data class OnBalanceSheetMonthChange(val month: Month) : EditOwnerAction
    /**
     * The day is a raw Int; EditOwnerUiState.balanceSheetDate falls back to the default when it
     * cannot pair with the month.
     */
    data class OnBalanceSheetDayChange(val day: Int) : EditOwnerAction
    data class OnMinimumCycleChange(val period: Period) : EditOwnerAction
    data object OnDone : EditOwnerAction
    data object OnCancel : EditOwnerAction
}
