/*
 * Works out when a reminder fires next, from its start date, its time of day in seconds since
 * midnight, and its repeat rule. nextOccurrence is the single-step entry point. It returns the
 * start date's own fire time while `after` is still before it; otherwise it dispatches by repeat
 * mode to one interval rule, then drops results past an OnDate end. nextOccurrences chains that
 * step by feeding each result back in as the new lower bound. scheduleQueue merges several
 * reminders into one time-sorted list. Every rule is a pure function of its arguments, and
 * weekdays are numbered Sunday=1..Saturday=7 throughout.
 */
package com.mivono.journal.util

import com.mivono.journal.model.CustomInterval
import com.mivono.journal.model.PredefinedInterval
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.WeekdayOrdinal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/**
 * Computes reminder fire times from a reminder's start date, time of day
 * (seconds since midnight) and repeat rule. Weekdays use the
 * Sunday=1..Saturday=7 numbering.
 */
class ReminderScheduler {

    /**
     * Compute the next [count] occurrences of [reminder] starting strictly
     * after [from].
     */
    fun nextOccurrences(
        reminder: Reminder,
        from: LocalDateTime,
        count: Int,
    ): List<LocalDateTime> {
        // A disabled reminder or a count of zero or less yields an empty list, not an error.
        if (!reminder.enabled || count <= 0) return emptyList()
        val out = ArrayList<LocalDateTime>()
        var cursor = from
        for (i in 0 until count) {
            // Each result becomes the next lower bound, so results strictly increase. The loop
            // stops early as soon as a rule runs out of occurrences or the end date is passed.
            val next = nextOccurrence(reminder, cursor) ?: break
            out.add(next)
            cursor = next
        }
        return out
    }

    /**
     * Compute the next occurrence of [reminder] strictly after [after], or
     * null if the reminder is disabled, finished, or past its `repeatEnd`.
     */
    fun nextOccurrence(reminder: Reminder, after: LocalDateTime): LocalDateTime? {
        if (!reminder.enabled) return null
        val candidate = calculateNextCandidate(reminder, after) ?: return null
        // Respect the repeatEnd condition.
        when (val end = reminder.repeatEnd) {
            is RepeatEnd.Never -> { /* fall through */ }
            is RepeatEnd.OnDate -> {
                // The end date counts as a whole day. With an end date whose fire time is 21:00,
                // that occurrence is still returned, and anything on the following day is
                // rejected.
                val cutoff = end.date.atTime(23, 59, 59)
                if (candidate > cutoff) return null
            }
        }
        return candidate
    }

    /**
     * Collect up to [limit] occurrences of each enabled reminder in
     * [reminders] and return the [limit] nearest-first schedule entries.
     */
    fun scheduleQueue(
        reminders: List<Reminder>,
        from: LocalDateTime,
        limit: Int,
    ): List<Pair<Reminder, LocalDateTime>> {
        // Each reminder contributes up to `limit` entries of its own, so with limit 3 and two
        // reminders up to 6 pairs are collected before trimming to the 3 earliest.
        val queue = ArrayList<Pair<Reminder, LocalDateTime>>()
        for (reminder in reminders) {
            if (!reminder.enabled) continue
            val trigs = nextOccurrences(reminder, from, limit)
            queue.addAll(trigs.map { reminder to it })
        }
        // The sort is stable, so two reminders firing at the same instant keep their order from
        // `reminders`.
        queue.sortBy { it.second }
        return queue.take(limit)
    }

    // ---- candidate generation ----------------------------------------------

    private fun calculateNextCandidate(
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        // While `after` is before the very first fire, that first fire is returned for every
        // repeat mode, including NEVER. This is what lets a one-shot reminder fire once. Each
        // interval rule below can therefore assume `after` is at or past the start date's fire
        // time.
        val firstFire = combineDateAndTime(reminder.startDate, reminder.time)
        if (after < firstFire) return firstFire

        return when (val repeatMode = reminder.repeatMode) {
            is RepeatMode.Predefined -> nextForPredefined(repeatMode.interval, reminder, after)
            is RepeatMode.Custom -> nextForCustom(repeatMode.interval, reminder, after)
        }
    }

    private fun nextForPredefined(
        interval: PredefinedInterval,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        // The start date's weekday in the Sunday=1 numbering; only WEEKLY uses it, as its single
        // allowed day.
        val startIosWd = iosWeekday(reminder.startDate.dayOfWeek)
        return when (interval) {
            // No repeat: once the first fire has passed there is nothing further.
            PredefinedInterval.NEVER -> null
            PredefinedInterval.HOURLY -> nextHourly(1, reminder, after)
            PredefinedInterval.DAILY -> nextDaily(1, reminder, after)
            PredefinedInterval.WEEKDAYS ->
                nextWeekly(every = 1, setOf(2, 3, 4, 5, 6), reminder, after)
            PredefinedInterval.WEEKEND ->
                nextWeekly(every = 1, setOf(1, 7), reminder, after)
            PredefinedInterval.WEEKLY ->
                nextWeekly(every = 1, setOf(startIosWd), reminder, after)
            PredefinedInterval.BIWEEKLY ->
                nextBiweekly(reminder, after)
            PredefinedInterval.MONTHLY ->
                nextMonthlyByDate(every = 1, day = reminder.startDate.dayOfMonth, reminder, after)
            PredefinedInterval.QUARTERLY ->
                nextQuarterly(reminder, after)
            PredefinedInterval.EVERY_SIX_MONTHS ->
                nextEverySixMonths(reminder, after)
            PredefinedInterval.YEARLY ->
                nextYearly(every = 1, month = reminder.startDate.monthValue, reminder, after)
        }
    }

    private fun nextForCustom(
        interval: CustomInterval,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        return when (interval) {
            is CustomInterval.Hourly -> nextHourly(interval.every, reminder, after)
            is CustomInterval.Daily -> nextDaily(interval.every, reminder, after)
            is CustomInterval.Weekly -> nextWeekly(interval.every, interval.weekdays, reminder, after)
            is CustomInterval.MonthlyByDate -> nextMonthlyByDate(interval.every, interval.day, reminder, after)
            is CustomInterval.MonthlyByWeekday -> nextMonthlyByWeekday(
                interval.every,
                interval.ordinal,
                interval.weekday,
                reminder,
                after,
            )
            is CustomInterval.Yearly -> nextYearly(interval.every, interval.month, reminder, after)
            is CustomInterval.YearlyByWeekday ->
                nextYearlyByWeekday(interval.every, interval.month, interval.ordinal, interval.weekday, reminder, after)
        }
    }

    // ---- concrete interval rules -------------------------------------------

    private fun nextHourly(every: Int, reminder: Reminder, after: LocalDateTime): LocalDateTime {
        // `after` is never before the anchor here, so the hour count is non-negative. ChronoUnit
        // truncates partial hours. With anchor 09:00, every 2 and after 11:30: 2 hours elapsed, 2
        // periods, result 13:00. An `after` of exactly 11:00 also gives 13:00, keeping results
        // strictly later.
        val anchor = combineDateAndTime(reminder.startDate, reminder.time)
        val hoursElapsed = ChronoUnit.HOURS.between(anchor, after).toInt()
        val periods = (hoursElapsed / every) + 1
        return anchor.plusHours((periods * every).toLong())
    }

    private fun nextDaily(every: Int, reminder: Reminder, after: LocalDateTime): LocalDateTime {
        val start = reminder.startDate
        val currentDate = after.toLocalDate()
        var daysSinceStart = ChronoUnit.DAYS.between(start, currentDate).toInt()
        val timeOfDay = timeFromSeconds(reminder.time)
        // True once today's fire time has been reached. The `>=` means an `after` exactly equal to
        // today's fire time moves on to a later day.
        val candidateAfter = after >= currentDate.atTime(timeOfDay)

        if (candidateAfter) {
            // Today's slot is spent, so jump to the next multiple of `every` past today. Start day
            // 0, every 3, after on day 3 at 10:00 with a 09:00 time: (3/3+1)*3 = 6, so day 6.
            daysSinceStart = (daysSinceStart / every + 1) * every
        } else if (daysSinceStart % every != 0) {
            // Today is not a cycle day, so round up to the next one. Day 4 with every 3 gives 6.
            // Day 3 before 09:00 skips both branches and fires on day 3 itself.
            daysSinceStart = (daysSinceStart / every + 1) * every
        }
        return start.plusDays(daysSinceStart.toLong()).atTime(timeOfDay)
    }

    private fun nextWeekly(
        every: Int,
        weekdays: Set<Int>,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        // An empty weekday set can never match.
        if (weekdays.isEmpty()) return null
        val timeOfDay = timeFromSeconds(reminder.time)
        val candidateAfter = after >= after.toLocalDate().atTime(timeOfDay)

        // every == 1: any matching weekday on/after `after` date.
        if (every == 1) {
            var cursor = after.toLocalDate()
            // Today's time has passed, so the search begins tomorrow. Otherwise today itself can
            // match.
            if (candidateAfter) cursor = cursor.plusDays(1)
            // Walk up to 8 days to cover a full week from the cursor.
            repeat(8) {
                if (weekdays.contains(iosWeekday(cursor.dayOfWeek))) {
                    return cursor.atTime(timeOfDay)
                }
                cursor = cursor.plusDays(1)
            }
            return null
        }

        // every >= 2
        val startDate = combineDateAndTime(reminder.startDate, reminder.time)
        // Whole weeks counted from the start date, so cycle weeks begin on the start date's
        // weekday, not on a fixed calendar weekday.
        val weeksSinceStart = ChronoUnit.WEEKS
            .between(startDate.toLocalDate(), after.toLocalDate())
            .toInt()
        // First week index past the current one that is a multiple of `every`. Every 2 with
        // weeksSinceStart 1 gives 2; with 2 it gives 4.
        val weeksToAdd = (weeksSinceStart / every + 1) * every

        if (weeksSinceStart % every == 0) {
            // Current week qualifies — try its remaining days first.
            val currentWeek = after.toLocalDate()
            // The cycle week containing `after`, counted from the start date like weeksSinceStart.
            val weekStart = reminder.startDate.plusWeeks(weeksSinceStart.toLong())
            val nextWeekStart = weekStart.plusDays(7)

            var cursor = currentWeek
            if (candidateAfter) cursor = cursor.plusDays(1)
            // Scanning stops at the end of this cycle week, so days in the following off week are
            // never picked.
            while (cursor.isBefore(nextWeekStart)) {
                if (weekdays.contains(iosWeekday(cursor.dayOfWeek))) {
                    return cursor.atTime(timeOfDay)
                }
                cursor = cursor.plusDays(1)
            }
        }
        // Fall through to first matching weekday in next qualifying week.
        var cursor: LocalDate = reminder.startDate.plusWeeks(weeksToAdd.toLong())
        repeat(7) {
            if (weekdays.contains(iosWeekday(cursor.dayOfWeek))) {
                return cursor.atTime(timeOfDay)
            }
            cursor = cursor.plusDays(1)
        }
        return null
    }

    private fun nextBiweekly(reminder: Reminder, after: LocalDateTime): LocalDateTime {
        // Only the date part of this value is used, so ChronoUnit.WEEKS counts whole weeks between
        // the two dates.
        val startDate = combineDateAndTime(reminder.startDate, reminder.time)
        val weeksSinceStart = ChronoUnit.WEEKS
            .between(startDate.toLocalDate(), after.toLocalDate())
            .toInt()
        val timeOfDay = timeFromSeconds(reminder.time)
        val candidateAfter = after >= after.toLocalDate().atTime(timeOfDay)
        val targetWeekdayMatches = after.toLocalDate().dayOfWeek == reminder.startDate.dayOfWeek
        // Fires today only when today is the start weekday, its time has not passed, and today
        // lies in an even week counted from the start.
        if (targetWeekdayMatches && !candidateAfter && weeksSinceStart % 2 == 0) {
            return reminder.startDate.plusWeeks(weeksSinceStart.toLong()).atTime(timeOfDay)
        }
        // Next even week after the current one. weeksSinceStart 1 gives 2 and 2 gives 4, so the
        // result always lands on the start weekday.
        val weeksToAdd = (weeksSinceStart / 2 + 1) * 2
        return reminder.startDate.plusWeeks(weeksToAdd.toLong()).atTime(timeOfDay)
    }

    private fun nextMonthlyByDate(
        every: Int,
        day: Int,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        val startYm = YearMonth.of(reminder.startDate.year, reminder.startDate.monthValue)
        // YearMonth.until counts month boundaries and ignores days: a January start with an April
        // `after` gives 3.
        var monthsElapsed = startYm.until(YearMonth.of(after.year, after.monthValue), ChronoUnit.MONTHS).toInt()
        val timeOfDay = timeFromSeconds(reminder.time)
        val candidateAfter = after >= after.toLocalDate().atTime(timeOfDay)
        // Rounds up to the next cycle month, so every 2 with 3 elapsed becomes 4. An exact
        // multiple keeps the current month, which may still be ahead of `after`.
        if (monthsElapsed % every != 0) {
            monthsElapsed = (monthsElapsed / every + 1) * every
        }
        // At most 24 cycle months are tried before giving up with null.
        repeat(24) {
            val target = startYm.plusMonths(monthsElapsed.toLong())
            // Short months take their last day, so day 31 fires on the 30th in April and on the
            // 28th or 29th in February.
            val clamped = day.coerceAtMost(target.lengthOfMonth())
            val candidate = target.atDay(clamped).atTime(timeOfDay)
            if (candidate > after || (candidate.toLocalDate() == after.toLocalDate() && !candidateAfter)) {
                return candidate
            }
            monthsElapsed += every
        }
        return null
    }

    private fun nextMonthlyByWeekday(
        every: Int,
        ordinal: WeekdayOrdinal,
        weekday: Int,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        val startYm = YearMonth.of(reminder.startDate.year, reminder.startDate.monthValue)
        var monthsElapsed = startYm.until(YearMonth.of(after.year, after.monthValue), ChronoUnit.MONTHS).toInt()
        val timeOfDay = timeFromSeconds(reminder.time)
        if (monthsElapsed % every != 0) {
            monthsElapsed = (monthsElapsed / every + 1) * every
        }
        repeat(24) {
            val target = startYm.plusMonths(monthsElapsed.toLong())
            // Months lacking the requested ordinal, such as a fifth Friday, yield null and are
            // skipped rather than ending the search.
            val day = dateForWeekdayOrdinal(ordinal, weekday, target.year, target.monthValue)
            if (day != null) {
                val candidate = day.atTime(timeOfDay)
                if (candidate > after) return candidate
            }
            monthsElapsed += every
        }
        return null
    }

    private fun nextQuarterly(reminder: Reminder, after: LocalDateTime): LocalDateTime? {
        val baseMonth = reminder.startDate.monthValue
        val baseDay = reminder.startDate.dayOfMonth
        val timeOfDay = timeFromSeconds(reminder.time)
        // The same month in each quarter, wrapping past December. A base month of 11 gives {11, 2,
        // 5, 8}.
        val quarterMonths = (0..3).map { ((baseMonth - 1 + it * 3) % 12) + 1 }.toSet()
        // The scan starts at `after`'s month, not the start date's. Sixteen months cover every
        // quarter month at least once.
        val startYm = YearMonth.of(after.year, after.monthValue)
        var ym = startYm
        repeat(16) {
            if (quarterMonths.contains(ym.monthValue)) {
                val candidate = ym.atDay(baseDay.coerceAtMost(ym.lengthOfMonth())).atTime(timeOfDay)
                if (candidate > after) return candidate
            }
            ym = ym.plusMonths(1)
        }
        return null
    }

    private fun nextEverySixMonths(reminder: Reminder, after: LocalDateTime): LocalDateTime? {
        val baseMonth = reminder.startDate.monthValue
        val baseDay = reminder.startDate.dayOfMonth
        val timeOfDay = timeFromSeconds(reminder.time)
        // The month six months away, wrapped into 1..12: base 9 gives 3 and base 3 gives 9.
        val secondMonth = ((baseMonth + 5) % 12) + 1
        // Sorting makes the earlier calendar month in each year be tried first, so candidates come
        // out in time order.
        val months = listOf(baseMonth, secondMonth).sorted()
        // Tries `after`'s year and the two years following it.
        repeat(3) { yearOffset ->
            val y = after.year + yearOffset
            for (m in months) {
                val ym = YearMonth.of(y, m)
                val candidate = ym.atDay(baseDay.coerceAtMost(ym.lengthOfMonth())).atTime(timeOfDay)
                if (candidate > after) return candidate
            }
        }
        return null
    }

    private fun nextYearly(
        every: Int,
        month: Int,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        // The day comes from the start date while the month is a parameter. A start on the 29th of
        // February fires on the 28th in non-leap years because of the clamp below.
        val day = reminder.startDate.dayOfMonth
        val startYear = reminder.startDate.year
        val afterYear = after.year
        val timeOfDay = timeFromSeconds(reminder.time)
        var yearsElapsed = afterYear - startYear
        // Round up to the next multiple of `every` counted from the start year, as in the monthly
        // rule. Every 3 with 4 years elapsed gives 6.
        if (yearsElapsed % every != 0) {
            yearsElapsed = (yearsElapsed / every + 1) * every
        }
        // Up to 10 cycle years are tried; the first candidate after `after` wins.
        repeat(10) {
            val target = YearMonth.of(startYear + yearsElapsed, month)
            val dayClamped = day.coerceAtMost(target.lengthOfMonth())
            val candidate = target.atDay(dayClamped).atTime(timeOfDay)
            if (candidate > after) return candidate
            yearsElapsed += every
        }
        return null
    }

    private fun nextYearlyByWeekday(
        every: Int,
        month: Int,
        ordinal: WeekdayOrdinal,
        weekday: Int,
        reminder: Reminder,
        after: LocalDateTime,
    ): LocalDateTime? {
        val startYear = reminder.startDate.year
        val afterYear = after.year
        val timeOfDay = timeFromSeconds(reminder.time)
        var yearsElapsed = afterYear - startYear
        if (yearsElapsed % every != 0) {
            yearsElapsed = (yearsElapsed / every + 1) * every
        }
        repeat(10) {
            // A year whose month lacks the ordinal is skipped and the search continues with the
            // next cycle year.
            val day = dateForWeekdayOrdinal(ordinal, weekday, startYear + yearsElapsed, month)
            if (day != null) {
                val candidate = day.atTime(timeOfDay)
                if (candidate > after) return candidate
            }
            yearsElapsed += every
        }
        return null
    }

    // ---- helpers -----------------------------------------------------------

    /**
     * Combine the `startDate` of a reminder with its `time` (seconds since
     * midnight).
     */
    private fun combineDateAndTime(date: LocalDate, timeSeconds: Long): LocalDateTime {
        // Adding seconds rather than building a LocalTime means a value of 86400 or more rolls
        // into the following day.
        return date.atStartOfDay().plusSeconds(timeSeconds)
    }

    /**
     * LocalTime.ofSecondOfDay throws DateTimeException for values outside 0..86399.
     */
    private fun timeFromSeconds(seconds: Long): LocalTime = LocalTime.ofSecondOfDay(seconds)

    private fun dateForWeekdayOrdinal(
        ordinal: WeekdayOrdinal,
        weekday: Int,
        year: Int,
        month: Int,
    ): LocalDate? {
        val firstDay = YearMonth.of(year, month).atDay(1)
        val lastDay = YearMonth.of(year, month).atEndOfMonth()

        // Weekday -1 matches any Monday-to-Friday day, -2 any Saturday or Sunday, 0 treats the
        // ordinal as a day of the month, and other values are a single weekday in the Sunday=1
        // numbering.
        when (weekday) {
            -1 -> return findDayMatchingCondition(ordinal, firstDay, lastDay, month) { d ->
                val wd = iosWeekday(d); wd in 2..6
            }
            -2 -> return findDayMatchingCondition(ordinal, firstDay, lastDay, month) { d ->
                val wd = iosWeekday(d); wd == 1 || wd == 7
            }
            0 -> {
                // Specific calendar day of month.
                return if (ordinal == WeekdayOrdinal.LAST) {
                    // LAST selects the month's final calendar day, whatever its length.
                    lastDay
                } else {
                    val day = ordinal.value
                    // A day number beyond the month's length gives null, so that month is skipped
                    // by the callers' loops.
                    if (day in 1..YearMonth.of(year, month).lengthOfMonth()) {
                        YearMonth.of(year, month).atDay(day)
                    } else {
                        null
                    }
                }
            }
            else -> {
                val targetDow = fromIosWeekday(weekday)
                if (ordinal == WeekdayOrdinal.LAST) {
                    // Walking back from the month's last day, any weekday is found within 7 steps.
                    var d = lastDay
                    repeat(7) {
                        if (d.dayOfWeek == targetDow) return d
                        d = d.minusDays(1)
                    }
                    return null
                }
                // Nth occurrence: offset from the first of the month.
                val firstDow = firstDay.dayOfWeek
                // Days from the 1st to the first wanted weekday. A month starting on Wednesday (4)
                // with Monday (2) wanted gives -2, then 5. The second Monday is then 1st + 5 + 7,
                // the 13th.
                var offset = weekday - iosWeekday(firstDow)
                if (offset < 0) offset += 7
                val d = firstDay.plusDays(offset.toLong() + (ordinal.value - 1) * 7)
                // A large ordinal can overshoot into the next month, for example a fifth Monday.
                // That case gives null instead of a date from the wrong month.
                return if (d.monthValue == month) d else null
            }
        }
    }

    private fun findDayMatchingCondition(
        ordinal: WeekdayOrdinal,
        firstOfMonth: LocalDate,
        lastDay: LocalDate,
        targetMonth: Int,
        condition: (DayOfWeek) -> Boolean,
    ): LocalDate? {
        // The last matching day lies within the final 7 days, since each weekday occurs there
        // once.
        if (ordinal == WeekdayOrdinal.LAST) {
            var d = lastDay
            repeat(7) {
                if (condition(d.dayOfWeek)) return d
                d = d.minusDays(1)
            }
            return null
        }
        // Returns null when the month has fewer matching days than the ordinal.
        var matches = 0
        val target = ordinal.value
        var d = firstOfMonth
        // Thirty-one steps cover any month. Leaving the month before the requested count is
        // reached ends the search with null. For a month starting on Saturday, the third
        // Monday-to-Friday day is the 5th: Monday, Tuesday, then Wednesday.
        repeat(31) {
            if (d.monthValue != targetMonth) return null
            if (condition(d.dayOfWeek)) {
                matches++
                if (matches == target) return d
            }
            d = d.plusDays(1)
        }
        return null
    }

    companion object {
        /** Inverse of [fromIosWeekday]. Sunday=1, Saturday=7. */
        fun iosWeekday(dow: DayOfWeek): Int = when (dow) {
            // All weekday sets and rule parameters in this class use this numbering, so these
            // values must stay in step with fromIosWeekday.
            DayOfWeek.SUNDAY -> 1
            DayOfWeek.MONDAY -> 2
            DayOfWeek.TUESDAY -> 3
            DayOfWeek.WEDNESDAY -> 4
            DayOfWeek.THURSDAY -> 5
            DayOfWeek.FRIDAY -> 6
            DayOfWeek.SATURDAY -> 7
        }

        /**
         * Map a weekday number (Sunday=1..Saturday=7) to [DayOfWeek].
         * Unknown values map to SUNDAY.
         */
        fun fromIosWeekday(ios: Int): DayOfWeek = when (ios) {
            1 -> DayOfWeek.SUNDAY
            2 -> DayOfWeek.MONDAY
            3 -> DayOfWeek.TUESDAY
            4 -> DayOfWeek.WEDNESDAY
            5 -> DayOfWeek.THURSDAY
            6 -> DayOfWeek.FRIDAY
            7 -> DayOfWeek.SATURDAY
            else -> DayOfWeek.SUNDAY
        }
    }

}
