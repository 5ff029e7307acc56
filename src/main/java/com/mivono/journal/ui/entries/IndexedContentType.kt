/*
 * Turns a per-entry content-type function into a lookup by list index.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Entry

private class IndexedContentType(
    private val contentType: (Entry) -> String,
    private val items: List<Entry>,
) : (Int) -> Any? by { contentType(items[it]) }
