/*
 * Seven argument-free destinations, one per screen the hub opens; as data objects they print by
 * name and compare equal only to themselves.
 */
package com.mivono.journal.ui.others

/**
 * One-shot navigation requests from the Others hub.
 */
sealed interface OthersEvent {
    data object NavigateToOwners : OthersEvent
    data object NavigateToQuickFill : OthersEvent
    data object NavigateToTemplates : OthersEvent
    data object NavigateToExport : OthersEvent
    data object NavigateToImport : OthersEvent
    data object NavigateToFAQs : OthersEvent
    data object NavigateToTesting : OthersEvent
}
