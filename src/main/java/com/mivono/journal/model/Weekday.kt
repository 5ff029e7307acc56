/*
 * Maps weekdays to the numbers 1 (Sunday) through 7 (Saturday) and to capitalized export names,
 * with lookups in both directions.
 */
package com.mivono.journal.model

enum class Weekday(val value: Int) {
    SUNDAY(1),
    MONDAY(2),
    TUESDAY(3),
    WEDNESDAY(4),
    THURSDAY(5),
    FRIDAY(6),
    SATURDAY(7);

    val exportName: String
        get() {
            val lower = name.lowercase()
            // For example, MONDAY becomes "monday", then "Monday".
            return lower.replaceFirstChar { it.uppercase() }
        }

    companion object {
        /**
         * Unknown numbers such as 0 or 8 fall back to SUNDAY, whereas fromExportName returns null
         * for an unknown name.
         */
        fun fromValue(value: Int): Weekday = entries.firstOrNull { it.value == value } ?: SUNDAY
        fun fromExportName(name: String): Weekday? = entries.firstOrNull {
            it.exportName.equals(name, ignoreCase = true)
        }
    }
}
