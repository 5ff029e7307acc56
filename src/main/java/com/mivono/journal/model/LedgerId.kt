/*
 * Bundles an account id, period and date; equality and hashing compare all three.
 */
package com.mivono.journal.model

import java.time.LocalDate

data class LedgerId(val accountId: Long, val period: Period, val date: LocalDate)
