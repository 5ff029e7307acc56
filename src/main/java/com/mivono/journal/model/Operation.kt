/*
 * Two operations with the integer codes 0 and 1, where reversed returns the other one.
 */
package com.mivono.journal.model

enum class Operation(val value: Int) {
    DR(0), CR(1);

    val reversed: Operation get() = if (this == DR) CR else DR

    companion object {
        /**
         * Returns null for any code other than 0 or 1.
         */
        fun fromValue(value: Int): Operation? = entries.firstOrNull { it.value == value }
    }
}
