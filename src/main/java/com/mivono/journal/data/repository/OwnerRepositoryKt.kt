/*
 * Converts a stored owner entity into the domain Owner, turning raw stored values into model
 * types.
 */
@file:JvmName("OwnerRepositoryKt")

package com.mivono.journal.data.repository

import com.mivono.journal.data.local.entity.OwnerEntity
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.Month
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.Weekday

internal fun entityToOwner(entity: OwnerEntity): Owner =
    entity.let {
        // Any exception while building the date from the stored month and day is swallowed, and
        // BalanceSheetDate.DEFAULT is used.
        val serverDate =
            runCatching { BalanceSheetDate(Month.fromValue(it.balanceSheetMonth), it.balanceSheetDay) }
                .getOrDefault(BalanceSheetDate.DEFAULT)

        // A stored cycle value that fromValue maps to null becomes Period.DAILY; startOfWeek gets
        // no such fallback.
        Owner(
            id = it.id,
            title = it.title,
            currency = it.currency,
            startOfWeek = Weekday.fromValue(it.startOfWeek),
            balanceSheetDate = serverDate,
            minimumAccountingCycle = Period.fromValue(it.minimumAccountingCycle) ?: Period.DAILY
        )
    }
