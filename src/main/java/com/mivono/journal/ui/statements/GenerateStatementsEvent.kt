/*
 * One-off outcomes of statement generation: a success notice or leaving the screen.
 */
package com.mivono.journal.ui.statements

sealed interface GenerateStatementsEvent {
    data object ShowSuccess : GenerateStatementsEvent
    data object NavigateBack : GenerateStatementsEvent
}
