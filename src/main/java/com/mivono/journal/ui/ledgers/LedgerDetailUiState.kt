/*
 * Holds everything the ledger detail screen renders: the ledger, its item rows, child ledgers with
 * their summed balance, debit and credit totals with net, a closed flag, the currency, and loading
 * or error status.
 */
package com.mivono.journal.ui.ledgers

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Ledger
import java.math.BigDecimal

/**
 * Defaults describe the state before data arrives: loading is true, no ledger or rows, every
 * amount zero.
 */
data class LedgerDetailUiState(
    val ledger: Ledger? = null,
    val items: List<LedgerItemUiModel> = emptyList(),
    val children: List<Ledger> = emptyList(),
    val totalBalanceOfChildren: BigDecimal = BigDecimal.ZERO,

    val totalDebit: BigDecimal = BigDecimal.ZERO,
    val totalCredit: BigDecimal = BigDecimal.ZERO,
    val net: BigDecimal = BigDecimal.ZERO,
    val isClosed: Boolean = false,

    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null
)
