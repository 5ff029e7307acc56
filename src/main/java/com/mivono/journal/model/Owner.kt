/*
 * Owner settings with defaults for week start, balance sheet date and minimum cycle, plus helpers
 * that trim and check titles.
 */
package com.mivono.journal.model

data class Owner(
    val id: String,
    val title: String,
    val currency: String? = null,
    val startOfWeek: Weekday = Weekday.SUNDAY,
    val balanceSheetDate: BalanceSheetDate = BalanceSheetDate.DEFAULT,
    val minimumAccountingCycle: Period = Period.DAILY,
) {
    /**
     * Computed on each read from minimumAccountingCycle, so it always matches it.
     */
    val defaultAccountingCycle: Period get() = minimumAccountingCycle

    /**
     * Keeps the Period constants declared at or after minimumAccountingCycle, so the result
     * depends on Period's declaration order.
     */
    val accountingCycles: List<Period>
        get() = Period.entries.filter { it.ordinal >= minimumAccountingCycle.ordinal }

    companion object {
        const val MAX_TITLE_LENGTH = 64

        fun isTitleValid(title: String): Boolean {
            val value = title.trim()
            // The length is checked after trimming, so a 64-character title with spaces around it
            // passes, while an all-blank title fails.
            return value.isNotEmpty() && value.length <= MAX_TITLE_LENGTH
        }

        /**
         * Only trims the title and does not enforce the length limit.
         */
        fun sanitizedTitle(title: String): String = title.trim()
    }
}
