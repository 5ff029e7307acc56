/*
 * Period, end date, page size (700 by default) and account inclusion for cash flow statement
 * listing.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Period
import java.time.LocalDate

data class CashFlowStatementListOptions(
    val period: Period? = null,
    val endDate: LocalDate? = null,
    val perPage: Int = 700,
    val includeAccounts: Boolean = false
)
