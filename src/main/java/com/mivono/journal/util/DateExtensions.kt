/*
 * Converts between epoch milliseconds, LocalDate values and date strings, treating each epoch
 * value as a calendar day that starts at UTC midnight. Display goes through the locale's medium
 * date format, and parsing goes through the yyyy-MM-dd formatter.
 */
package com.mivono.journal.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

private val UTC: ZoneOffset = ZoneOffset.UTC
private val localizedMediumFormatter =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
private val isoDateFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(UTC)

fun Long.toLocalDate(): LocalDate =
    Instant.ofEpochMilli(this)
        .atZone(UTC)
        .toLocalDate()

fun LocalDate.toEpochMillis(): Long =
    atStartOfDay(UTC)
        .toInstant()
        .toEpochMilli()

fun todayInUtcMillis(): Long = todayInUtc().toEpochMillis()

fun todayInUtc(): LocalDate = LocalDate.now()

/**
 * Drops the time of day by rounding down to UTC midnight, so 90,000,000 ms (one day plus one hour)
 * becomes 86,400,000.
 */
fun Long.withoutTime(): Long = toLocalDate().toEpochMillis()

fun Long.formatLocalizedDate(): String =
    toLocalDate().format(localizedMediumFormatter)

fun LocalDate.formatLocalized(): String =
    format(localizedMediumFormatter)

/**
 * Throws DateTimeParseException when the text does not match yyyy-MM-dd.
 */
fun String.parseToEpochMillis(): Long =
    LocalDate.parse(this, isoDateFormatter).toEpochMillis()

fun String.parseToLocalDate(): LocalDate = LocalDate.parse(this, isoDateFormatter)

fun localDateTodayInDeviceZone(): LocalDate = LocalDate.now()
