/*
 * Immutable state for a ledger list screen: the ledgers, a date and period selection, an optional
 * account filter with its choices, the currency, and the loading, chart and error flags.
 */
package com.mivono.journal.ui.ledgers

import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Ledger
import com.mivono.journal.model.Period
import java.time.LocalDate

/**
 * The defaults describe a first frame: it is loading, the lists are empty, the period is YEARLY,
 * every Period entry is offered, and endDate is today's date each time an instance is built.
 */
data class LedgerListUiState(
  val ledgers          : List<Ledger>  = emptyList(),
  val endDate          : LocalDate     = LocalDate.now(),
  val period           : Period        = Period.YEARLY,
  val accountFilter    : Account?      = null,
  val accounts         : List<Account> = emptyList(),
  val accountingCycles : List<Period>  = Period.entries,
  val currency         : String?       = null,
  val isLoading        : Boolean       = true,
  val showChart        : Boolean       = false,
  val error            : AppError?     = null,
)
