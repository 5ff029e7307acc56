package com.mivono.journal.ui.statements

/**
 * Maps a LazyColumn index to the key of the item at that position in [items].
 */
internal class BalanceSheetItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * The key is taken from the element, so index must be within items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
