/*
 * Every field is nullable and defaults to null, so a caller builds options by naming only the
 * fields it sets.
 */
package com.mivono.journal.model

import java.time.LocalDate

data class LedgerListOptions(
    val accountId: Long? = null,
    val period: Period? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val date: LocalDate? = null,
    val orderBy: String? = null,
    val perPage: Int? = null,
)
