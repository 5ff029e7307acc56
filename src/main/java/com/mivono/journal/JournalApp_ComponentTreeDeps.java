/*
 * Holds no fields, methods or state, so it carries no behavior of its own.
 */
package com.mivono.journal;

public final class JournalApp_ComponentTreeDeps {
}
