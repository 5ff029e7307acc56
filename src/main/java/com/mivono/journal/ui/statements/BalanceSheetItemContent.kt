package com.mivono.journal.ui.statements

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mivono.journal.model.BalanceSheet

/**
 * Item content for the balance sheet LazyColumn: renders one [BalanceSheetRow]
 * per entry of [items], forwarding clicks to [onAction].
 */
internal class BalanceSheetItemContent(
    private val items: List<*>,
    private val uiState: BalanceSheetListUiState,
    private val onAction: (BalanceSheetListAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry of items must be a BalanceSheet, or this cast throws ClassCastException. The
        // index must be within the bounds of items.
        val balanceSheet = items[index] as BalanceSheet
        BalanceSheetRow(
            balanceSheet = balanceSheet,
            currency = uiState.currency ?: "",
            onClick = { onAction(BalanceSheetListAction.OnItemClick(balanceSheet)) },
        )
    }
}
