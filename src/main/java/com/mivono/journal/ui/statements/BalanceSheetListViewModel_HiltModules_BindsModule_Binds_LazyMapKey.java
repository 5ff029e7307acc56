/*
 * Holds the class-name string serving as the lazy key for BindsModule's entry, alongside a
 * never-assigned field of the view-model type.
 */
package com.mivono.journal.ui.statements;

public final class BalanceSheetListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.BalanceSheetListViewModel";

  static BalanceSheetListViewModel keepFieldType;
}
