/*
 * User actions for the balance sheet detail screen; the only one is back.
 */
package com.mivono.journal.ui.statements

sealed interface BalanceSheetDetailAction {
    data object OnBack : BalanceSheetDetailAction
}
