/*
 * Lists the five accounting elements. Export names equal the display titles, and fromExportName
 * matches them ignoring case, returning null when nothing matches.
 */
package com.mivono.journal.model

enum class AccountingElement { ASSETS, LIABILITIES, EQUITY, REVENUES, EXPENSES;
    val title get() = when(this) { ASSETS -> "Assets"; LIABILITIES -> "Liabilities"; EQUITY -> "Equity"; REVENUES -> "Revenues"; EXPENSES -> "Expenses" }
    val exportName get() = title
    companion object { fun fromExportName(name: String) = entries.find { it.exportName.equals(name, true) } }
}
