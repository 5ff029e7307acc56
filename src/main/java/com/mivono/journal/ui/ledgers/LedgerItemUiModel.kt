/*
 * Pairs a ledger item with a balance for display, where the balance may be null.
 */
package com.mivono.journal.ui.ledgers

import com.mivono.journal.model.LedgerItem
import java.math.BigDecimal

data class LedgerItemUiModel(
    val item: LedgerItem,
    val balance: BigDecimal? = null
)
