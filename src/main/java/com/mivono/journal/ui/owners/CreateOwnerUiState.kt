/*
 * Immutable form state for creating an owner, whose derived properties are recomputed from the
 * fields on every read; the title must pass the owner title rules and must not duplicate an
 * existing owner's title.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.Month
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.Weekday

data class CreateOwnerUiState(
    val title: String = "",
    val currency: String? = null,
    val startOfWeek: Weekday = Weekday.SUNDAY,
    val balanceSheetMonth: Month = Month.DEC,
    val balanceSheetDay: Int = 31,
    val minimumAccountingCycle: Period = Period.DAILY,
    val setActive: Boolean = false,
    val existingOwners: List<Owner> = emptyList(),
    val error: AppError? = null
) {
    val isTitleValid: Boolean
        get() = Owner.isTitleValid(title)

    /**
     * Only the entered title is trimmed, and case is ignored, so " Home " matches an existing
     * "home".
     */
    val doesTitleExist: Boolean
        get() = existingOwners.any { owner -> owner.title.equals(title.trim(), ignoreCase = true) }

    /**
     * Only the title decides validity; currency and date fields are not checked here.
     */
    val isValid: Boolean
        get() = isTitleValid && !doesTitleExist

    // Falls back to the default date when month and day don't form a valid date
    val balanceSheetDate: BalanceSheetDate
        get() = runCatching { BalanceSheetDate(balanceSheetMonth, balanceSheetDay) }.getOrDefault(BalanceSheetDate.DEFAULT)
}
