/*
 * Turns create-entry events into navigation: EntryCreated hands its date to noteCreatedEntry,
 * NavigateBack pops the back stack, and Success and ShowError do nothing here.
 */
package com.mivono.journal.ui.entries

import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

internal class CreateEntryEventCollector<T>(
    private val navigator: NavHostController
) : FlowCollector<CreateEntryEvent> {
    override suspend fun emit(event: CreateEntryEvent) {
        // The when covers every case of the sealed type, so a new event type fails to compile
        // until it gets a branch here.
        when (event) {
            is CreateEntryEvent.Success -> {}
            is CreateEntryEvent.EntryCreated -> {
                navigator.noteCreatedEntry(event.date)
            }

            is CreateEntryEvent.ShowError -> {}
            is CreateEntryEvent.NavigateBack -> {
                navigator.popBackStack()
            }
        }
    }
}
