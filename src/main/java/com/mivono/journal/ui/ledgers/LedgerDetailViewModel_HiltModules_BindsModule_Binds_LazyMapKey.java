/*
 * Holds, as a plain string, the class key used by the LedgerDetailViewModel binds entry.
 */
package com.mivono.journal.ui.ledgers;

public final class LedgerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.ledgers.LedgerDetailViewModel";

  static LedgerDetailViewModel keepFieldType;
}
