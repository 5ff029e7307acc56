/*
 * Renders the entry at index i of items as an EntryRow, using the currency from the screen state.
 */
package com.mivono.journal.ui.entries

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mivono.journal.model.Entry

private class EntryItemContent(
    private val items: List<Entry>,
    private val uiState: EntryListUiState,
    private val onAction: (EntryListAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val entry = items[i]
        val currency = uiState.currency
        // A click is reported as OnEntryClick with this entry's id through onAction, so the caller
        // decides what happens next.
        val onClick: () -> Unit = { onAction(EntryListAction.OnEntryClick(entry.id)) }
        EntryRow(
            entry = entry,
            currency = currency,
            onClick = onClick,
        )
    }
}
