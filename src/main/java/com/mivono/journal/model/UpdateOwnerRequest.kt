/*
 * Holds the fields sent to update an owner, with defaults for week start, balance sheet date and
 * cycle; validity depends only on the title.
 */
package com.mivono.journal.model

data class UpdateOwnerRequest(
    val id: String,
    val title: String,
    val currency: String? = null,
    val startOfWeek: Weekday = Weekday.SUNDAY,
    val balanceSheetDate: BalanceSheetDate = BalanceSheetDate.DEFAULT,
    val minimumAccountingCycle: Period = Period.DAILY,
) {
    val isTitleValid: Boolean
        get() = Owner.isTitleValid(title)

    val isValid: Boolean
        get() = isTitleValid
}
