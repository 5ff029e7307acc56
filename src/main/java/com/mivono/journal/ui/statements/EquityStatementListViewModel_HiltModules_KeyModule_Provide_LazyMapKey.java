package com.mivono.journal.ui.statements;

public final class EquityStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's full class name, or the key misses.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.EquityStatementListViewModel";

  // Holds a reference to the view model type.
  static EquityStatementListViewModel keepFieldType;
}
