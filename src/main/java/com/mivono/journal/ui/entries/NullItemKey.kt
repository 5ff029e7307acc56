/*
 * A function object that ignores its argument and returns null.
 */
package com.mivono.journal.ui.entries

private object NullItemKey : (Any?) -> Any? by { null }
