/*
 * Lists the repeat choices, each with a fixed English label. Declaration order sets each
 * constant's ordinal.
 */
package com.mivono.journal.model

enum class PredefinedInterval {
    NEVER,
    HOURLY,
    DAILY,
    WEEKDAYS,
    WEEKEND,
    WEEKLY,
    BIWEEKLY,
    MONTHLY,
    QUARTERLY,
    EVERY_SIX_MONTHS,
    YEARLY;

    /**
     * The when is exhaustive, so any new constant must be given a label here before the code
     * compiles.
     */
    val description: String
        get() = when (this) {
            NEVER -> "Never"
            HOURLY -> "Hourly"
            DAILY -> "Daily"
            WEEKDAYS -> "Weekdays"
            WEEKEND -> "Weekend"
            WEEKLY -> "Weekly"
            BIWEEKLY -> "Biweekly"
            MONTHLY -> "Monthly"
            QUARTERLY -> "Quarterly"
            EVERY_SIX_MONTHS -> "Every 6 Months"
            YEARLY -> "Yearly"
        }
}
