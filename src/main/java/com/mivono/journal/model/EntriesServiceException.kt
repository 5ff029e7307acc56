/*
 * Defines the validation failures the entries service can raise, as AppException subtypes whose
 * messages are built from their parameters at construction. Subtypes that take parameters also
 * expose them as properties, so callers can read the date, ledger title, balance or debit and
 * credit totals without parsing the message.
 */
package com.mivono.journal.model

import java.math.BigDecimal

sealed class EntriesServiceException(message: String) : AppException(message) {

    class OnlyOneAccount : EntriesServiceException(
        message = "At least two accounts should be involved."
    )

    class CanNotCreateOnDateBeforeLastClosingDate(
        val lastBalanceSheetDate: String
    ) : EntriesServiceException(
        message = "The entry cannot be created before or on the last balance sheet date: " +
                "$lastBalanceSheetDate."
    )

    class CanNotCreateBeforeLastCycleEndingDate(
        val lastCycleEndingDate: String
    ) : EntriesServiceException(
        message = "The entry cannot be created before the last entry date: " +
                "$lastCycleEndingDate."
    )

    class NoItems : EntriesServiceException(message = "The entry contains no items.")

    class WillHaveAbnormalBalance(
        val ledgerAccountTitle: String,
        val endingBalance: String
    ) : EntriesServiceException(
        message = "The ledger $ledgerAccountTitle will have an abnormal balance: " +
                "$endingBalance."
    )

    /**
     * Both totals are interpolated with BigDecimal.toString, so their scale shows: a debit of
     * 10.00 and a credit of 9.5 print as "10.00" and "9.5".
     */
    class Unbalanced(
        val debit: BigDecimal,
        val credit: BigDecimal
    ) : EntriesServiceException(
        message = "Unbalanced: debit $debit does not equal credit $credit."
    )

    class NoExclusivePeriod : EntriesServiceException(
        message = "Closing entry requires exclusivePeriod to be set."
    )
}
