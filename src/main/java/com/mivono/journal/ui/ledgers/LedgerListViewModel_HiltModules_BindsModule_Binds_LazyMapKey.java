/*
 * Holds, as a plain string, the class key used by the LedgerListViewModel binds entry.
 */
package com.mivono.journal.ui.ledgers;

public final class LedgerListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.ledgers.LedgerListViewModel";

  static LedgerListViewModel keepFieldType;
}
