@file:JvmName("AccountKt")

package com.mivono.journal.model

const val CAPITAL_ID = 1L
const val NET_INCOME_ID = 2L
// Zero segments (the root marker) are dropped; unparsable segments become -1.
fun String.splitPath() = if (isEmpty()) emptyList() else split(".").mapNotNull { (it.toLongOrNull() ?: -1L).takeIf { n -> n != 0L } }
fun String.appendPath(segment: Long) = createPath(splitPath() + segment)
/**
 * Adds the root marker 0 in front, so [3, 7] becomes "0.3.7". An empty list gives "".
 */
fun createPath(segments: List<Long>) = if (segments.isEmpty()) "" else "0.${segments.joinToString(".")}"
