/*
 * Lists the events the Others screen can send. Two of them carry a value: a Boolean flag and a
 * count of minutes. The rest are data objects with no data.
 */
package com.mivono.journal.ui.others

/**
 * Because the interface is sealed, a when over OthersAction can cover every case without an else
 * branch.
 */
sealed interface OthersAction {
    data class OnAuthEnabledChange(val enabled: Boolean) : OthersAction
    data object OnQuickFillClick : OthersAction
    data class OnInactiveDurationChange(val minutes: Int) : OthersAction
    data object OnImportClick : OthersAction
    data object OnExportClick : OthersAction
    data object OnTemplatesClick : OthersAction
    data object OnTestingClick : OthersAction
    data object OnOwnersClick : OthersAction
    data object OnFAQsClick : OthersAction
}
