/*
 * Mutable listing settings that default to 700 per page, a daily period and today in UTC.
 */
package com.mivono.journal.model

import java.time.LocalDate
import java.time.ZoneOffset

data class EntryListOptions(
  var start: Long? = null,
  var perPage: Int = 700,
  var endDate: LocalDate = LocalDate.now(ZoneOffset.UTC),
  var period: Period = Period.DAILY,
)
