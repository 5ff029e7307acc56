/*
 * Declares suspending reads of trial balances by date and period, the latest per period and a
 * filtered list, plus saving one.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Period
import com.mivono.journal.model.TrialBalance
import java.time.LocalDate

interface TrialBalanceRepository {
    suspend fun get(date: LocalDate, period: Period): TrialBalance

    suspend fun latest(period: Period): TrialBalance

    suspend fun list(options: TrialBalanceListOptions = TrialBalanceListOptions()): List<TrialBalance>

    suspend fun save(tb: TrialBalance)
}
