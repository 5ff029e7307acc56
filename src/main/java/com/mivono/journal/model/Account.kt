/*
 * Models a ledger account whose debit or credit side, flags and tree position come from its
 * element, its contra flag and its dotted path string. The path is parsed by splitPath and drives
 * the root, ancestor, child and general-ledger checks, while validated forces the flags to match
 * the element.
 */
package com.mivono.journal.model

data class Account(
    val id: Long = 0, val title: String, val accountingElement: AccountingElement,
    val contra: Boolean = false, val cashFlowAffected: Boolean = false,
    val temporary: Boolean = false, val path: String = "", val isFavorite: Boolean = false,
) {
    /**
     * The contra flag flips the normal side: a plain asset is debit-normal, a contra asset is
     * credit-normal, and a contra equity account is debit-normal.
     */
    val debitNormalBalance get() = if (contra) accountingElement in listOf(AccountingElement.LIABILITIES, AccountingElement.EQUITY, AccountingElement.REVENUES) else accountingElement in listOf(AccountingElement.ASSETS, AccountingElement.EXPENSES)
    val creditNormalBalance get() = !debitNormalBalance
    val permanent get() = !temporary
    /**
     * The path "0.5" splits to [5], one segment, so the account is top-level; an empty path gives
     * no segments and is not general ledger.
     */
    val generalLedger get() = path.splitPath().size == 1
    val canBeContra get() = accountingElement == AccountingElement.ASSETS || accountingElement == AccountingElement.EQUITY
    val canBeCashFlowAffected get() = accountingElement == AccountingElement.ASSETS
    val canBeTemporary get() = accountingElement in listOf(AccountingElement.REVENUES, AccountingElement.EXPENSES) || (accountingElement == AccountingElement.EQUITY && contra) || id == NET_INCOME_ID
    /**
     * Throws for an empty path and also for "0", because splitPath drops zero segments.
     */
    fun rootId() = path.splitPath().firstOrNull() ?: throw IllegalStateException("Empty path.")
    val ancestorIds get() = path.splitPath().indexOf(id).takeIf { it > 0 }?.let { path.splitPath().subList(0, it) } ?: emptyList()
    fun children(accounts: Map<Long, Account>) = accounts.values.filter { it.path.startsWith("$path.") && it.path.splitPath().size == path.splitPath().size + 1 }
    val normalOperation get() = if (debitNormalBalance) Operation.DR else Operation.CR
    // Revenues, expenses and net income are always temporary; a contra equity account keeps the requested flag; all others are permanent.
    companion object { fun validated(id: Long = 0, title: String, accountingElement: AccountingElement, contra: Boolean = false, cashFlowAffected: Boolean = false, temporary: Boolean = false, path: String = "", isFavorite: Boolean = false) = Account(id, title, accountingElement, contra && accountingElement in listOf(AccountingElement.ASSETS, AccountingElement.EQUITY), cashFlowAffected && accountingElement == AccountingElement.ASSETS, accountingElement in listOf(AccountingElement.REVENUES, AccountingElement.EXPENSES) || id == NET_INCOME_ID || (temporary && accountingElement == AccountingElement.EQUITY && contra), path, isFavorite) }
}
