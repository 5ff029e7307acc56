/*
 * Holds the input for a new owner, with defaults for week start, balance sheet date and accounting
 * cycle.
 */
package com.mivono.journal.model

data class CreateOwnerRequest(
    val title: String,
    val currency: String? = null,
    val startOfWeek: Weekday = Weekday.SUNDAY,
    val balanceSheetDate: BalanceSheetDate = BalanceSheetDate.DEFAULT,
    val minimumAccountingCycle: Period = Period.DAILY
) {
    val isTitleValid: Boolean
        get() = Owner.isTitleValid(title)

    /**
     * Only the title is checked, and currency and the other fields are not validated here.
     */
    fun isValid(): Boolean {
        return isTitleValid
    }
}
