/*
 * A sealed set of the user actions on the template detail screen, so a when over them can be
 * exhaustive.
 */
package com.mivono.journal.ui.templates

sealed interface TemplateDetailAction {
    data object OnBack : TemplateDetailAction
    data object OnToggleFavorite : TemplateDetailAction
    data object OnDeleteReminder : TemplateDetailAction
    /**
     * Carries the target state rather than flipping the current one.
     */
    data class OnSetReminderEnabled(val enabled: Boolean) : TemplateDetailAction
    data object OnDelete : TemplateDetailAction
    data object OnDismissDeleteConfirmation : TemplateDetailAction
    data object OnConfirmDelete : TemplateDetailAction
}
