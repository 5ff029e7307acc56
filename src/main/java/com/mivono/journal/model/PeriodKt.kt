/*
 * Supplies helpers for Period: the accounting-cycle choices, which leave out WEEKLY, a
 * Sunday-first weekday number, and the balance-sheet month and day placed in a date's own year.
 */
@file:JvmName("PeriodKt")

package com.mivono.journal.model

import java.time.DayOfWeek
import java.time.LocalDate

val minimumAccountingCycleOptions: List<Period> = listOf(
    Period.DAILY,
    Period.MONTHLY,
    Period.QUARTERLY,
    Period.YEARLY
)

// Weekday numbering with Sunday = 1 through Saturday = 7
internal fun LocalDate.toIosWeekday(): Int {
    return when (dayOfWeek) {
        DayOfWeek.SUNDAY -> 1
        DayOfWeek.MONDAY -> 2
        DayOfWeek.TUESDAY -> 3
        DayOfWeek.WEDNESDAY -> 4
        DayOfWeek.THURSDAY -> 5
        DayOfWeek.FRIDAY -> 6
        DayOfWeek.SATURDAY -> 7
    }
}

internal fun LocalDate.fromBalanceSheetDate(balanceSheetDate: BalanceSheetDate): LocalDate {
    // LocalDate.of throws DateTimeException if that day does not exist in the year, such as
    // February 29 in a non-leap year.
    return LocalDate.of(year, balanceSheetDate.month.value, balanceSheetDate.day)
}
