/*
 * Five frequency units, declared from shortest to longest, so ordinal comparison follows duration.
 */
package com.mivono.journal.model

enum class CustomFrequency {
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY
}
