/*
 * Models recurrence rules as a closed set of variants. Each variant carries an `every` step count
 * plus its own fields, and reports a fixed CustomFrequency, so callers can match exhaustively on
 * the subtype.
 */
package com.mivono.journal.model

sealed class CustomInterval {
    /**
     * Both monthly variants report MONTHLY and both yearly ones report YEARLY, so frequency alone
     * cannot tell which variant an instance is.
     */
    abstract val frequency: CustomFrequency

    data class Hourly(val every: Int) : CustomInterval() {
        override val frequency = CustomFrequency.HOURLY
    }

    data class Daily(val every: Int) : CustomInterval() {
        override val frequency = CustomFrequency.DAILY
    }

    data class Weekly(val every: Int, val weekdays: Set<Int>) : CustomInterval() {
        override val frequency = CustomFrequency.WEEKLY
    }

    data class MonthlyByDate(val every: Int, val day: Int) : CustomInterval() {
        override val frequency = CustomFrequency.MONTHLY
    }

    data class MonthlyByWeekday(val every: Int, val ordinal: WeekdayOrdinal, val weekday: Int) : CustomInterval() {
        override val frequency = CustomFrequency.MONTHLY
    }

    data class Yearly(val every: Int, val month: Int) : CustomInterval() {
        override val frequency = CustomFrequency.YEARLY
    }

    data class YearlyByWeekday(val every: Int, val month: Int, val ordinal: WeekdayOrdinal, val weekday: Int) : CustomInterval() {
        override val frequency = CustomFrequency.YEARLY
    }
}
