/*
 * Converts reminder repeat settings and dates to and from JSON trees for the serializers in this
 * package. Each predefined interval is a bare string, and decoding looks the string up by
 * comparing it with every wire name. A custom interval is an object whose single key names the
 * variant and wraps that variant's fields, and decoding tests those keys in a fixed order. Dates
 * become a count of seconds from the reference epoch at UTC midnight, and reading back goes
 * through a double truncated to whole seconds.
 */
package com.mivono.journal.model

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/* Helpers shared by the reminder serializers: wire names of the intervals, the reference-date
   encoding of dates, and tolerance of legacy payloads wrapped in a `_0` object. */

// 2001-01-01T00:00:00Z, in seconds since the Unix epoch.
private val referenceEpoch = Instant.parse("2001-01-01T00:00:00Z").epochSecond

/**
 * The names must stay distinct and unchanged, because predefined() finds the enum value by
 * matching this string, so renaming one would make stored data undecodable.
 */
internal val PredefinedInterval.wire: String
    get() = when (this) {
        PredefinedInterval.NEVER -> "never"
        PredefinedInterval.HOURLY -> "hourly"
        PredefinedInterval.DAILY -> "daily"
        PredefinedInterval.WEEKDAYS -> "weekdays"
        PredefinedInterval.WEEKEND -> "weekend"
        PredefinedInterval.WEEKLY -> "weekly"
        PredefinedInterval.BIWEEKLY -> "biweekly"
        PredefinedInterval.MONTHLY -> "monthly"
        PredefinedInterval.QUARTERLY -> "quarterly"
        PredefinedInterval.EVERY_SIX_MONTHS -> "everySixMonths"
        PredefinedInterval.YEARLY -> "yearly"
    }

internal fun predefined(element: JsonElement): PredefinedInterval {
    val name = element.jsonPrimitive.content
    // A non-matching primitive, such as the number 1 (content "1"), throws IllegalStateException,
    // and a non-primitive element makes jsonPrimitive throw.
    return PredefinedInterval.entries.firstOrNull { it.wire == name } ?: error("Unknown interval $name")
}

/**
 * For example, Weekly(2, {1, 3}) becomes {"weekly":{"every":2,"weekdays":[1,3]}}, and each ordinal
 * is written as its numeric value.
 */
internal fun CustomInterval.toJson(): JsonObject = when (this) {
    is CustomInterval.Hourly -> named("hourly") {
        put("every", every)
    }
    is CustomInterval.Daily -> named("daily") {
        put("every", every)
    }
    is CustomInterval.Weekly -> named("weekly") {
        put("every", every)
        put("weekdays", JsonArray(weekdays.map { JsonPrimitive(it) }))
    }
    is CustomInterval.MonthlyByDate -> named("monthlyByDate") {
        put("every", every)
        put("day", day)
    }
    is CustomInterval.MonthlyByWeekday -> named("monthlyByWeekday") {
        put("every", every)
        put("ordinal", ordinal.value)
        put("weekday", weekday)
    }
    is CustomInterval.Yearly -> named("yearly") {
        put("every", every)
        put("month", month)
    }
    is CustomInterval.YearlyByWeekday -> named("yearlyByWeekday") {
        put("every", every)
        put("month", month)
        put("ordinal", ordinal.value)
        put("weekday", weekday)
    }
}

/**
 * Keys are tried in the order written and the first present one wins, so an object holding both
 * "daily" and "weekly" decodes as Daily; an absent inner field makes getValue throw
 * NoSuchElementException.
 */
internal fun custom(element: JsonElement): CustomInterval {
    val obj = element.jsonObject
    obj["hourly"]?.let { return CustomInterval.Hourly(it.jsonObject.intField("every")) }
    obj["daily"]?.let { return CustomInterval.Daily(it.jsonObject.intField("every")) }
    obj["weekly"]?.let {
        val inner = it.jsonObject
        return CustomInterval.Weekly(inner.intField("every"), inner.intsField("weekdays"))
    }
    obj["monthlyByDate"]?.let {
        val inner = it.jsonObject
        return CustomInterval.MonthlyByDate(inner.intField("every"), inner.intField("day"))
    }
    obj["monthlyByWeekday"]?.let {
        val inner = it.jsonObject
        return CustomInterval.MonthlyByWeekday(inner.intField("every"), inner.ordinalField("ordinal"), inner.intField("weekday"))
    }
    obj["yearly"]?.let {
        val inner = it.jsonObject
        return CustomInterval.Yearly(inner.intField("every"), inner.intField("month"))
    }
    obj["yearlyByWeekday"]?.let {
        val inner = it.jsonObject
        return CustomInterval.YearlyByWeekday(inner.intField("every"), inner.intField("month"), inner.ordinalField("ordinal"), inner.intField("weekday"))
    }
    error("Unknown custom interval")
}

/**
 * Puts the fields built by fill inside a nested object stored under name.
 */
private fun named(name: String, fill: JsonObjectBuilder.() -> Unit): JsonObject =
    buildJsonObject { put(name, buildJsonObject { fill() }) }

private fun JsonObject.intField(key: String): Int = getValue(key).jsonPrimitive.int

/**
 * A value that is not an array throws ClassCastException, and duplicate weekdays collapse because
 * the list becomes a set, so [1,1,3] reads as {1, 3}.
 */
private fun JsonObject.intsField(key: String): Set<Int> =
    (getValue(key) as JsonArray).map { it.jsonPrimitive.int }.toSet()

/**
 * fromValue yields null for a value with no matching ordinal, and that null is turned into an
 * error here.
 */
private fun JsonObject.ordinalField(key: String): WeekdayOrdinal =
    WeekdayOrdinal.fromValue(intField(key)) ?: error("Unknown weekday ordinal")

/**
 * Unwraps a legacy `_0` wrapper object, if present; otherwise returns the element unchanged.
 */
internal fun JsonElement.unwrapLegacy(): JsonElement = if (this is JsonObject) (this["_0"] ?: this) else this

/**
 * Takes the date at UTC midnight, so 2001-01-02 gives 86400 and dates before 2001-01-01 give
 * negative values.
 */
internal fun LocalDate.toReferenceSeconds(): Long = atStartOfDay(ZoneOffset.UTC).toEpochSecond() - referenceEpoch

/**
 * toLong truncates toward zero, so 86400.9 becomes 86400.
 */
internal fun referenceSeconds(element: JsonElement): Long = element.jsonPrimitive.double.toLong()

/**
 * Inverse of toReferenceSeconds at UTC: 86400 gives 2001-01-02, and 90000 (one hour later) still
 * lands on 2001-01-02.
 */
internal fun Long.toLocalDate(): LocalDate =
    Instant.ofEpochSecond(referenceEpoch + this).atZone(ZoneOffset.UTC).toLocalDate()
