/*
 * Holds the editable fields of an owner and works out validity again on each read. A title is
 * valid when it passes Owner.isTitleValid and matches no other owner's title in existingOwners.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.Month
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.Weekday

data class EditOwnerUiState(
    val ownerId: String = "",
    val title: String = "",
    val currency: String? = null,
    val startOfWeek: Weekday = Weekday.SUNDAY,
    val balanceSheetMonth: Month = Month.DEC,
    val balanceSheetDay: Int = 31,
    val minimumAccountingCycle: Period = Period.DAILY,
    val hasEntries: Boolean = true,
    val existingOwners: List<Owner> = emptyList(),
    val isLoading: Boolean = true,
    val error: AppError? = null
) {
    val isTitleValid: Boolean
        get() = Owner.isTitleValid(title)

    val doesTitleExist: Boolean
        get() = existingOwners.any {
            // Only the edited title is trimmed and case is ignored, so " Cash " clashes with
            // another owner titled "cash"; the owner with this ownerId is skipped, so keeping its
            // own title is not a clash.
            it.id != ownerId && it.title.equals(title.trim(), ignoreCase = true)
        }

    val isValid: Boolean
        get() = isTitleValid && !doesTitleExist

    // Falls back to the default date when month and day cannot form a balance sheet date
    val balanceSheetDate: BalanceSheetDate
        get() = runCatching { BalanceSheetDate(balanceSheetMonth, balanceSheetDay) }
            .getOrDefault(BalanceSheetDate.DEFAULT)
}
