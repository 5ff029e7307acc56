/*
 * A sealed set of actions whose only member asks to go back.
 */
package com.mivono.journal.ui.statements

sealed interface EquityStatementDetailAction {
    data object OnBack : EquityStatementDetailAction
}
