/*
 * Collects entry-list events and turns each navigation event into a route change on the
 * NavHostController. ShowError events cause no navigation here.
 */
package com.mivono.journal.ui.entries

import androidx.navigation.NavHostController
import com.mivono.journal.ui.navigation.Route
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(
    private val navigator: NavHostController,
) : FlowCollector<EntryListEvent> {
    override suspend fun emit(event: EntryListEvent) {
        // Detail and owner-edit routes carry the event's id, while the create and template routes
        // take none.
        when (event) {
            is EntryListEvent.NavigateToDetail -> navigator.navigate(Route.EntryDetail(event.id))
            is EntryListEvent.NavigateToCreate -> navigator.navigate(Route.CreateEntry())
            is EntryListEvent.NavigateToTemplates -> navigator.navigate(Route.TemplateList)
            is EntryListEvent.NavigateToEditOwner -> navigator.navigate(Route.EditOwner(event.id))
            is EntryListEvent.ShowError -> Unit
        }
    }
}
