/*
 * User inputs of the statement generation screen: changing the date, generating, or dismissing.
 */
package com.mivono.journal.ui.statements

import java.time.LocalDate

sealed interface GenerateStatementsAction {
    data class OnDateChange(val date: LocalDate) : GenerateStatementsAction
    data object OnGenerate : GenerateStatementsAction
    data object OnDismiss : GenerateStatementsAction
}
