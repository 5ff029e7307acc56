package com.mivono.journal.ui.statements;

public final class IncomeStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's full class name, or the key misses.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.IncomeStatementDetailViewModel";

  // Holds a reference to the view model type.
  static IncomeStatementDetailViewModel keepFieldType;
}
