/*
 * Maps the month numbers 1 to 12 to constants, each with a fixed day count.
 */
package com.mivono.journal.model

enum class Month(val value: Int) {
    JAN(1), FEB(2), MAR(3), APR(4), MAY(5), JUN(6),
    JUL(7), AUG(8), SEP(9), OCT(10), NOV(11), DEC(12);

    fun daysInMonth(): Int = when (this) {
        JAN, MAR, MAY, JUL, AUG, OCT, DEC -> 31
        FEB -> 28
        else -> 30
    }

    companion object {
        /**
         * Any number outside 1 to 12, such as 0 or 13, falls back to DEC instead of failing.
         */
        fun fromValue(value: Int): Month = entries.firstOrNull { it.value == value } ?: DEC
    }
}
