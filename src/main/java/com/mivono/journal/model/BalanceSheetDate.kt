/*
 * Holds a month and day for the balance sheet date, rejecting invalid days; the default is
 * December 31.
 */
package com.mivono.journal.model

data class BalanceSheetDate(
    val month: Month,
    val day: Int
) {

    init {
        require(1 <= day && day <= month.daysInMonth()) {
            "Invalid balance sheet date."
        }
    }

    companion object {
        fun daysIn(month: Month) = month.daysInMonth()
        val DEFAULT = BalanceSheetDate(Month.DEC, 31)
    }

}
