/*
 * Checks ReminderScheduler's occurrence rules against fixed dates. Each case builds a Reminder
 * through reminder(), asks nextOccurrences for the first n fire times starting from the day before
 * the start, and compares them with expected times built by at9 or at. The tests cover predefined
 * intervals, custom intervals, an inclusive end date, disabled reminders and scheduleQueue's
 * merging of several reminders.
 */
package com.mivono.journal.util

import com.mivono.journal.model.CustomInterval
import com.mivono.journal.model.PredefinedInterval
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.WeekdayOrdinal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** ReminderScheduler's rules against a 2025 calendar (Jan 1 is a Wednesday; weekdays Sunday=1..Saturday=7). */
class ReminderSchedulerTest {
    private val scheduler = ReminderScheduler()

    /**
     * Passes [id] as both of the first two constructor arguments. The time of day is stored as
     * seconds since midnight, so "09:00" becomes 32400.
     */
    private fun reminder(
        start: String, mode: RepeatMode, time: String = "09:00", end: RepeatEnd = RepeatEnd.Never,
        enabled: Boolean = true, id: Long = 1,
    ) = Reminder(id, id, enabled, LocalDate.parse(start), LocalTime.parse(time).toSecondOfDay().toLong(), mode, end)

    private fun predefined(i: PredefinedInterval) = RepeatMode.Predefined(i)
    private fun custom(i: CustomInterval) = RepeatMode.Custom(i)

    /** The first [n] fire times, counted from the day before the start. */
    private fun fires(r: Reminder, n: Int) = scheduler.nextOccurrences(r, r.startDate.atStartOfDay().minusDays(1), n)
    /**
     * Expected fire times at 09:00, which is reminder()'s default time.
     */
    private fun at9(vararg days: String) = days.map { LocalDate.parse(it).atTime(9, 0) }
    /**
     * Expected full date-times, for cases that don't fire at 09:00.
     */
    private fun at(vararg times: String) = times.map { LocalDateTime.parse(it) }

    @Test
    fun predefinedModesFromAMonthEndFriday() {
        val start = "2025-01-31"
        // A failure is labelled with the interval's name.
        fun check(i: PredefinedInterval, n: Int, expected: List<LocalDateTime>) =
            assertEquals(i.name, expected, fires(reminder(start, predefined(i)), n))
        // NEVER fires once, at the start, even when three times are asked for.
        check(PredefinedInterval.NEVER, 3, at9(start))
        check(PredefinedInterval.HOURLY, 3, at("2025-01-31T09:00", "2025-01-31T10:00", "2025-01-31T11:00"))
        check(PredefinedInterval.DAILY, 3, at9(start, "2025-02-01", "2025-02-02"))
        // Jan 31 2025 is a Friday, so WEEKDAYS moves from it to Monday Feb 3.
        check(PredefinedInterval.WEEKDAYS, 3, at9(start, "2025-02-03", "2025-02-04"))
        // The start fires even though it is a Friday; after that only Saturdays and Sundays
        // follow.
        check(PredefinedInterval.WEEKEND, 4, at9(start, "2025-02-01", "2025-02-02", "2025-02-08"))
        check(PredefinedInterval.WEEKLY, 3, at9(start, "2025-02-07", "2025-02-14"))
        check(PredefinedInterval.BIWEEKLY, 3, at9(start, "2025-02-14", "2025-02-28"))
        // The start's day, 31, is kept and clamped to each shorter month's last day. After Feb 28
        // it returns to Mar 31 instead of staying on the 28th.
        check(PredefinedInterval.MONTHLY, 4, at9(start, "2025-02-28", "2025-03-31", "2025-04-30"))
        check(PredefinedInterval.QUARTERLY, 4, at9(start, "2025-04-30", "2025-07-31", "2025-10-31"))
        check(PredefinedInterval.EVERY_SIX_MONTHS, 3, at9(start, "2025-07-31", "2026-01-31"))
        // A leap day start fires on Feb 28 in common years.
        assertEquals(
            at9("2024-02-29", "2025-02-28", "2026-02-28", "2027-02-28", "2028-02-29"),
            fires(reminder("2024-02-29", predefined(PredefinedInterval.YEARLY)), 5),
        )
    }

    @Test
    fun customIntervals() {
        // Every 3 hours, across midnight.
        assertEquals(
            at("2025-01-31T22:00", "2025-02-01T01:00", "2025-02-01T04:00"),
            fires(reminder("2025-01-31", custom(CustomInterval.Hourly(3)), time = "22:00"), 3),
        )
        // Every 10 days: Jan 31 + 10 is Feb 10, and + 10 is Feb 20.
        assertEquals(
            at9("2025-01-31", "2025-02-10", "2025-02-20"),
            fires(reminder("2025-01-31", custom(CustomInterval.Daily(10))), 3),
        )
        // Every 2 weeks on Monday and Friday, weeks counted from the start (a Wednesday).
        val biweekly = reminder("2025-01-01", custom(CustomInterval.Weekly(2, setOf(2, 6))))
        // Weeks are 7-day spans from the start. Jan 1–7 gives Fri 3 and Mon 6, Jan 8–14 is
        // skipped, Jan 15–21 gives Fri 17 and Mon 20, and Jan 29–Feb 4 begins with Fri 31.
        assertEquals(
            at9("2025-01-01", "2025-01-03", "2025-01-06", "2025-01-17", "2025-01-20", "2025-01-31"),
            fires(biweekly, 6),
        )
        // Noon on Jan 10 falls in a skipped span, so the next time is Friday Jan 17.
        assertEquals(at9("2025-01-17").single(), scheduler.nextOccurrence(biweekly, LocalDateTime.parse("2025-01-10T12:00")))
        // Every 3 months on the 31st: shorter months take their last day.
        assertEquals(
            at9("2025-01-10", "2025-01-31", "2025-04-30", "2025-07-31", "2025-10-31"),
            fires(reminder("2025-01-10", custom(CustomInterval.MonthlyByDate(3, 31))), 5),
        )
        fun byWeekday(every: Int, ordinal: WeekdayOrdinal, weekday: Int, n: Int) =
            fires(reminder("2025-01-01", custom(CustomInterval.MonthlyByWeekday(every, ordinal, weekday))), n)
        // Third Monday (weekday 2): the Mondays of January 2025 are the 6th, 13th and 20th.
        assertEquals(at9("2025-01-01", "2025-01-20", "2025-02-17", "2025-03-17"), byWeekday(1, WeekdayOrdinal.THIRD, 2, 4))
        // Last Friday (weekday 6): Jan 31, Feb 28, Mar 28 and Apr 25.
        assertEquals(at9("2025-01-01", "2025-01-31", "2025-02-28", "2025-03-28", "2025-04-25"), byWeekday(1, WeekdayOrdinal.LAST, 6, 5))
        // Months without a fifth Monday are skipped.
        assertEquals(at9("2025-01-01", "2025-03-31", "2025-06-30", "2025-09-29"), byWeekday(1, WeekdayOrdinal.FIFTH, 2, 4))
        // The last weekday (Monday to Friday) of every other month.
        assertEquals(at9("2025-01-01", "2025-01-31", "2025-03-31", "2025-05-30"), byWeekday(2, WeekdayOrdinal.LAST, -1, 4))
        // Every 2 years in March, on the start's day of month.
        assertEquals(
            at9("2025-01-15", "2025-03-15", "2027-03-15", "2029-03-15"),
            fires(reminder("2025-01-15", custom(CustomInterval.Yearly(2, 3))), 4),
        )
        // The fourth Thursday of November.
        assertEquals(
            at9("2025-01-01", "2025-11-27", "2026-11-26", "2027-11-25"),
            fires(reminder("2025-01-01", custom(CustomInterval.YearlyByWeekday(1, 11, WeekdayOrdinal.FOURTH, 5))), 4),
        )
    }

    @Test
    fun endDateIsInclusiveAndDisabledRemindersNeverFire() {
        val daily = reminder(
            "2025-01-01", predefined(PredefinedInterval.DAILY), time = "21:00",
            end = RepeatEnd.OnDate(LocalDate.parse("2025-01-03")),
        )
        // The end date, Jan 3, is included, so asking for ten times gives three.
        assertEquals(at("2025-01-01T21:00", "2025-01-02T21:00", "2025-01-03T21:00"), fires(daily, 10))
        // A disabled copy gives an empty list rather than an error.
        assertEquals(emptyList<LocalDateTime>(), fires(daily.copy(enabled = false), 10))
    }

    @Test
    fun queueTakesTheNearestUpToTheLimitAndKeepsInputOrderOnTies() {
        val daily = reminder("2025-01-01", predefined(PredefinedInterval.DAILY), id = 1)
        val twiceADay = reminder("2025-01-01", custom(CustomInterval.Hourly(12)), id = 2)
        // If it were enabled, its hourly times would fill all five slots; because it is disabled,
        // none of them enter the queue.
        val disabled = reminder("2024-12-31", predefined(PredefinedInterval.HOURLY), enabled = false, id = 3)
        val queue = scheduler.scheduleQueue(listOf(daily, twiceADay, disabled), LocalDateTime.parse("2025-01-01T00:00"), 5)
        // At 09:00 on Jan 1 both reminders fire, and id 1 goes first because it comes first in the
        // input. Twelve-hour steps give id 2 at 21:00. The fifth slot is cut from the tie at Jan 2
        // 09:00, again with id 1 ahead.
        assertEquals(
            listOf(
                1L to "2025-01-01T09:00", 2L to "2025-01-01T09:00", 2L to "2025-01-01T21:00",
                1L to "2025-01-02T09:00", 2L to "2025-01-02T09:00",
            ).map { (id, t) -> id to LocalDateTime.parse(t) },
            queue.map { (r, t) -> r.id to t },
        )
    }
}
