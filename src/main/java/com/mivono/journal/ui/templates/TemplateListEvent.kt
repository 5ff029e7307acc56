/*
 * One-shot navigation signals sent through the list view model's events flow.
 */
package com.mivono.journal.ui.templates

sealed interface TemplateListEvent {
    data class NavigateToDetail(val id: Long) : TemplateListEvent
}
