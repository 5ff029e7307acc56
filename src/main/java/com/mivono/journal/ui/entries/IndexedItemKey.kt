/*
 * Turns a per-entry key function into a lookup by index.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Entry

private class IndexedItemKey(
    private val key: (Entry) -> String,
    private val items: List<Entry>,
) : (Int) -> Any? by { key(items[it]) }
