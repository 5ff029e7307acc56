/*
 * Filter and paging options for trial balance listing: a null filter is left out of the query, and
 * perPage sets its row limit.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Period
import java.time.LocalDate

data class TrialBalanceListOptions(
    val period: Period? = null, val endDate: LocalDate? = null,
    val perPage: Int = 700, val includeAccounts: Boolean = false
)
