/*
 * Date range for listing entries with items; a null start leaves it open.
 */
package com.mivono.journal.model

import java.time.LocalDate

data class EntryListWithItemsOptions(
  val startDate: LocalDate? = null,
  val endDate: LocalDate,
)
