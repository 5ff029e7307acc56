/*
 * Filters and paging for balance sheet listing; every field has a default.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Period
import java.time.LocalDate

data class BalanceSheetListOptions(
    val endDate: LocalDate? = null,
    val period: Period? = null,
    val perPage: Int = 700,
    val includeAccounts: Boolean = false
)
