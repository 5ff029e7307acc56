package com.mivono.journal.ui.statements

/**
 * Item key function for the balance sheet LazyColumn that returns null (no stable key).
 */
internal object BalanceSheetItemNoKey : Function1<Any?, Nothing?> {
    /**
     * A null key makes LazyColumn key items by their position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
