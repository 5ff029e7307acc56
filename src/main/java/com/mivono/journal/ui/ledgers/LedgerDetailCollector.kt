/*
 * Collects ledger-detail events and turns each into a call on the navigation controller. A back
 * event pops the back stack, and an entry-detail event navigates to the entry-detail route with
 * that entry's id.
 */
package com.mivono.journal.ui.ledgers

import androidx.navigation.NavHostController

import com.mivono.journal.ui.navigation.Route

import kotlinx.coroutines.flow.FlowCollector

/** Routes one-shot ledger-detail effects onto the navigation graph. */
class LedgerDetailCollector(private val navigator: NavHostController) :
    FlowCollector<LedgerDetailEvent> {
    override suspend fun emit(value: LedgerDetailEvent) {
        when (value) {
            is LedgerDetailEvent.NavigateBack -> navigator.popBackStack()
            is LedgerDetailEvent.NavigateToEntryDetail ->
                navigator.navigate(Route.EntryDetail(value.entryItemId))
        }
    }
}
