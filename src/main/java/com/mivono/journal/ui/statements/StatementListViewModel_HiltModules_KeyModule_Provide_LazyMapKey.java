package com.mivono.journal.ui.statements;

public final class StatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's full class name for the lookup.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.StatementListViewModel";

  // Holds a reference to the view model type.
  static StatementListViewModel keepFieldType;
}
