/*
 * Packs a statement's period and date into one Long for navigation and unpacks it again; balance
 * sheet IDs carry only the date's millis.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.Period
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.time.LocalDate

// Statement IDs in nav arguments: period value * 10^14 + epoch millis of the date.

private const val MULTIPLIER = 100_000_000_000_000L // 10^14

fun encodeStatementId(period: Period, date: LocalDate): Long =
    period.value * MULTIPLIER + date.toEpochMillis()

fun encodeBalanceSheetId(date: LocalDate): Long = date.toEpochMillis()

/**
 * Example: value 2 with millis M below 10^14 encodes as 2*10^14+M, which divides back to 2 and
 * leaves M as the remainder; an unknown value falls back to DAILY.
 */
fun decodeStatementPeriod(id: Long): Period =
    Period.fromValue((id / MULTIPLIER).toInt()) ?: Period.DAILY

fun decodeStatementDate(id: Long): LocalDate = (id % MULTIPLIER).toLocalDate()

fun decodeBalanceSheetDate(id: Long): LocalDate = id.toLocalDate()
