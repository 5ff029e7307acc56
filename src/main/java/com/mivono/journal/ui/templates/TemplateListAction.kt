/*
 * User inputs the template list screen passes to onAction.
 */
package com.mivono.journal.ui.templates

sealed interface TemplateListAction {
    data class OnSearchQueryChange(val query: String) : TemplateListAction
    data class OnTemplateClick(val id: Long) : TemplateListAction
}
