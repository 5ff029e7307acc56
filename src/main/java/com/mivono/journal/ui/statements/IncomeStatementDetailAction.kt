/*
 * Actions the income statement detail screen sends; currently only back.
 */
package com.mivono.journal.ui.statements

sealed interface IncomeStatementDetailAction {
    data object OnBack : IncomeStatementDetailAction
}
