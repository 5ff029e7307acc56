/*
 * Maps day choices to Int codes: 1 to 7 for SUNDAY through SATURDAY, and zero or negative codes
 * for the generic options. Each entry has a display description.
 */
package com.mivono.journal.model

enum class DayOption(val value: Int) {
    DAY(0), WEEKDAY(-1), WEEKEND_DAY(-2),
    SUNDAY(1), MONDAY(2), TUESDAY(3), WEDNESDAY(4),
    THURSDAY(5), FRIDAY(6), SATURDAY(7);

    val description: String
        get() = when (this) {
            DAY -> "day"
            WEEKDAY -> "weekday"
            WEEKEND_DAY -> "weekend day"
            SUNDAY -> "Sunday"
            MONDAY -> "Monday"
            TUESDAY -> "Tuesday"
            WEDNESDAY -> "Wednesday"
            THURSDAY -> "Thursday"
            FRIDAY -> "Friday"
            SATURDAY -> "Saturday"
        }
    companion object {
        /**
         * An unknown code such as 9 falls back to DAY.
         */
        fun fromWeekday(weekday: Int): DayOption = entries.firstOrNull { it.value == weekday } ?: DAY
    }
}
