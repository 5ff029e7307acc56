/*
 * Maps a date to the first and last day of the daily, weekly, monthly, quarterly or yearly period
 * that contains it. Weeks close on the day before startOfWeek. Months, quarters and years close on
 * the balance-sheet month and day rather than on calendar boundaries. Each start is found from the
 * matching end, or by stepping back one period further than end does and adding a day.
 */
package com.mivono.journal.model

import java.time.LocalDate

enum class Period(val value: Int) {
    DAILY(0),
    WEEKLY(1),
    MONTHLY(2),
    QUARTERLY(3),
    YEARLY(4);

    /**
     * This is the capitalised constant name, so QUARTERLY becomes "Quarterly". fromExportName
     * matches against it ignoring case.
     */
    val exportName: String
        get() = name.lowercase().replaceFirstChar { it.uppercase() }

    fun start(date: LocalDate, startOfWeek: Weekday, balanceSheetDate: BalanceSheetDate): LocalDate {
        return when (this) {
            DAILY -> date
            WEEKLY -> {
                val weekEnd = end(date, startOfWeek, balanceSheetDate)
                // A week is the seven days ending on the date that end gives.
                weekEnd.minusDays(6)
            }
            MONTHLY -> {
                // This is the balance-sheet day in the date's own year, moved a year on when the
                // date lies after it. The result is the closing date of the fiscal year that holds
                // the date.
                val fiscalYearEnd = date.fromBalanceSheetDate(balanceSheetDate)
                val fiscalYearStart = if (date > fiscalYearEnd) {
                    fiscalYearEnd.plusYears(1L)
                } else {
                    fiscalYearEnd
                }
                val month = date.monthValue
                val day = date.dayOfMonth
                // Months between the date's month and the balance sheet month
                val gap = (balanceSheetDate.month.value + 12 - month) % 12
                // A day past the closing day belongs to the next month, so the date is one month
                // nearer the fiscal year end.
                val shift = if (day > balanceSheetDate.day) (gap + 11) % 12 else gap
                // This steps back one month more than end does, then adds a day, so the period
                // opens the day after the previous closing day.
                fiscalYearStart.minusMonths((shift + 1).toLong()).plusDays(1)
            }
            QUARTERLY -> {
                var fiscalYearEnd = date.fromBalanceSheetDate(balanceSheetDate)
                if (date > fiscalYearEnd) {
                    fiscalYearEnd = fiscalYearEnd.plusYears(1)
                }
                val month = date.monthValue
                val day = date.dayOfMonth
                // A date past the closing day of a quarter-end month belongs to the next quarter
                val adjustedMonth = if ((balanceSheetDate.month.value - month) % 3 == 0 && day > balanceSheetDate.day) {
                    (month + 3) % 12
                } else {
                    month
                }
                // Kotlin's % keeps the sign, but a remainder of zero still marks a quarter-end
                // month. The +1 steps back one more quarter than end does.
                val monthDelta = (balanceSheetDate.month.value + 12 - adjustedMonth) % 12 / 3 + 1
                fiscalYearEnd.minusMonths((monthDelta * 3).toLong()).plusDays(1)
            }
            YEARLY -> {
                val yearEnd = end(date, startOfWeek, balanceSheetDate)
                yearEnd.minusYears(1).plusDays(1)
            }
        }
    }

    fun end(date: LocalDate, startOfWeek: Weekday, balanceSheetDate: BalanceSheetDate): LocalDate {
        return when (this) {
            DAILY -> date
            WEEKLY -> {
                val weekday = date.toIosWeekday()
                // Weekday is 1–7 from toIosWeekday, so startOfWeek.value 2 and a Wednesday (4)
                // give (8 − 4) % 7 = 4 days ahead.
                date.plusDays((((startOfWeek.value + 6) - weekday) % 7).toLong())
            }
            MONTHLY -> {
                val fiscalYearEnd = date.fromBalanceSheetDate(balanceSheetDate)
                val balanceSheetFiscalYearEnd = if (date > fiscalYearEnd) {
                    fiscalYearEnd.plusYears(1L)
                } else {
                    fiscalYearEnd
                }
                val month = date.monthValue
                val day = date.dayOfMonth
                // Months between the date's month and the balance sheet month
                val gap = (balanceSheetDate.month.value + 12 - month) % 12
                // With closing day March 15 and date 2024-05-20, the year end is 2025-03-15 and
                // the gap is 10. Day 20 > 15 makes the shift 9, so the end is 2024-06-15.
                // minusMonths clamps the day to the month's length.
                balanceSheetFiscalYearEnd.minusMonths((if (day > balanceSheetDate.day) (gap + 11) % 12 else gap).toLong())
            }
            QUARTERLY -> {
                var fiscalYearEnd = date.fromBalanceSheetDate(balanceSheetDate)
                if (date > fiscalYearEnd) {
                    fiscalYearEnd = fiscalYearEnd.plusYears(1)
                }
                val month = date.monthValue
                val day = date.dayOfMonth
                // A date past the closing day of a quarter-end month belongs to the next quarter
                val adjustedMonth = if ((balanceSheetDate.month.value - month) % 3 == 0 && day > balanceSheetDate.day) {
                    (month + 3) % 12
                } else {
                    month
                }
                // With closing day March 15 and date 2024-06-20, (3 − 6) % 3 is 0 and 20 > 15, so
                // the adjusted month is 9. That gives 6 / 3 = 2 quarters back from 2025-03-15,
                // which is 2024-09-15.
                val monthDelta = (balanceSheetDate.month.value + 12 - adjustedMonth) % 12 / 3
                fiscalYearEnd.minusMonths((monthDelta * 3).toLong())
            }
            YEARLY -> {
                val yearEnd = date.fromBalanceSheetDate(balanceSheetDate)
                if (date > yearEnd) {
                    yearEnd.plusYears(1)
                } else {
                    yearEnd
                }
            }
        }
    }

    /**
     * This overload takes startOfWeek and balanceSheetDate from the Owner.
     */
    fun start(date: LocalDate, owner: Owner): LocalDate {
        return start(date, owner.startOfWeek, owner.balanceSheetDate)
    }

    fun end(date: LocalDate, owner: Owner): LocalDate {
        return end(date, owner.startOfWeek, owner.balanceSheetDate)
    }

    companion object {
        /**
         * Returns null when no constant has this value.
         */
        fun fromValue(value: Int): Period? {
            return entries.firstOrNull { it.value == value }
        }

        fun fromExportName(name: String): Period? {
            return entries.firstOrNull { it.exportName.equals(name, ignoreCase = true) }
        }
    }
}
