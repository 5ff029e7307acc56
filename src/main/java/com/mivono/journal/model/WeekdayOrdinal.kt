/*
 * Numbers a weekday's occurrence within a period: 1 to 5 for first to fifth, and -1 for last.
 */
package com.mivono.journal.model

enum class WeekdayOrdinal(val value: Int) {
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    FIFTH(5),
    LAST(-1);

    fun getDescription(): String = when (this) {
        FIRST -> "First"
        SECOND -> "Second"
        THIRD -> "Third"
        FOURTH -> "Fourth"
        FIFTH -> "Fifth"
        LAST -> "Last"
    }

    companion object {
        /**
         * Returns null for any other value, such as 0 or 6.
         */
        fun fromValue(value: Int): WeekdayOrdinal? = entries.firstOrNull { it.value == value }
    }
}
