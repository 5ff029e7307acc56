/*
 * Defaults leave period and end date null, perPage 700 and includeAccounts false when listing
 * equity statements.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Period
import java.time.LocalDate

data class EquityStatementListOptions(
    val period: Period? = null,
    val endDate: LocalDate? = null,
    val perPage: Int = 700,
    val includeAccounts: Boolean = false
)
