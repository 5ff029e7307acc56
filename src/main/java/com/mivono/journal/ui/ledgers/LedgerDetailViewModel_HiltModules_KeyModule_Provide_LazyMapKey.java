/*
 * Holds, as a plain string, the class key used by the LedgerDetailViewModel KeyModule entry.
 */
package com.mivono.journal.ui.ledgers;

public final class LedgerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.ledgers.LedgerDetailViewModel";

  static LedgerDetailViewModel keepFieldType;
}
