/*
 * Turns each balance sheet list event into a navigation call: a detail event navigates to the
 * detail route carrying that event's id, and a back event pops the back stack.
 */
package com.mivono.journal.ui.statements

import androidx.navigation.NavHostController
import com.mivono.journal.ui.navigation.Route
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that turns [BalanceSheetListEvent] items into navigation on [navigator].
 */
class BalanceSheetNavigationCollector(
    private val navigator: NavHostController,
) : FlowCollector<BalanceSheetListEvent> {
    /**
     * Runs once per event collected into this collector.
     */
    override suspend fun emit(value: BalanceSheetListEvent) {
        when (value) {
            is BalanceSheetListEvent.NavigateToDetail -> navigator.navigate(
                Route.BalanceSheetDetail(value.id),
            )
            is BalanceSheetListEvent.NavigateBack -> navigator.popBackStack()
        }
    }
}
