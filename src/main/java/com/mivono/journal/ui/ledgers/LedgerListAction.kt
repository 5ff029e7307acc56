/*
 * Lists the inputs the ledger list screen can send, as a sealed set, so an exhaustive when can
 * cover every case.
 */
package com.mivono.journal.ui.ledgers

import com.mivono.journal.model.Account
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.Period
import java.time.LocalDate

sealed interface LedgerListAction {
    data class OnPeriodChange(val period: Period) : LedgerListAction
    /**
     * The account is nullable, so a selection can carry no account at all.
     */
    data class OnAccountSelect(val account: Account?) : LedgerListAction
    data class OnLedgerClick(val ledger: Ledger) : LedgerListAction
    data class OnEndDateChange(val date: LocalDate) : LedgerListAction
    /**
     * Toggling and refreshing carry no data, so each is a single object.
     */
    data object OnToggleChart : LedgerListAction
    data object OnRefresh : LedgerListAction
}
