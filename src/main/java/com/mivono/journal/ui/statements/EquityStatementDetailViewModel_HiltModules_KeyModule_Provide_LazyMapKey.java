package com.mivono.journal.ui.statements;

public final class EquityStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name exactly.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.EquityStatementDetailViewModel";

  // Holds a reference to the view model type.
  static EquityStatementDetailViewModel keepFieldType;
}
