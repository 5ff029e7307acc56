/*
 * Closed set of user actions on the entry detail screen, so a when over them can cover every case
 * without an else.
 */
package com.mivono.journal.ui.entries

/**
 * Actions for Entry Detail screen.
 */
sealed interface EntryDetailAction {
    data object OnCopy : EntryDetailAction
    data object OnReverse : EntryDetailAction
    data object OnSetAsTemplate : EntryDetailAction
    data object OnViewTemplate : EntryDetailAction
    data object OnDismissTemplateDialog : EntryDetailAction
    data object OnBack : EntryDetailAction
}
