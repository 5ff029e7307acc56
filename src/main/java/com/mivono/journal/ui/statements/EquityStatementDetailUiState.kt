/*
 * Immutable state for the equity statement detail screen: it starts loading, with empty accounts
 * and zero equity, until the view model copies fetched values in.
 */
package com.mivono.journal.ui.statements

import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AppError
import java.math.BigDecimal

data class EquityStatementDetailUiState(
    val dateRange: String = "",
    val accounts: List<AccountBalance> = emptyList(),
    val equity: BigDecimal = BigDecimal.ZERO,
    val currency: String? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
