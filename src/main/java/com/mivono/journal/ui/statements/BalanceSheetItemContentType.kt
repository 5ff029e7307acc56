package com.mivono.journal.ui.statements

/**
 * Maps a LazyColumn index to the content type of the item at that position in [items].
 */
internal class BalanceSheetItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * The content type is taken from the element, so index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
