/*
 * Maps each Period to its localized label from string resources; the when has no else branch, so
 * every new Period constant needs a branch here.
 */
package com.mivono.journal.ui.statements

import android.content.Context
import com.mivono.journal.R
import com.mivono.journal.model.Period

fun periodLabel(context: Context, period: Period): String = when (period) {
    Period.DAILY -> context.getString(R.string.period_daily)
    Period.WEEKLY -> context.getString(R.string.period_weekly)
    Period.MONTHLY -> context.getString(R.string.period_monthly)
    Period.QUARTERLY -> context.getString(R.string.period_quarterly)
    Period.YEARLY -> context.getString(R.string.period_yearly)
}
