/*
 * A sealed set of one-off events whose only member signals navigating back.
 */
package com.mivono.journal.ui.statements

sealed interface EquityStatementDetailEvent {
    data object NavigateBack : EquityStatementDetailEvent
}
