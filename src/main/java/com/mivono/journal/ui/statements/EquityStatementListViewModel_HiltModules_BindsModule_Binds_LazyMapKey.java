package com.mivono.journal.ui.statements;

public final class EquityStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the view model's full class name for the map lookup.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.EquityStatementListViewModel";

  // Holds a reference to the view model type.
  static EquityStatementListViewModel keepFieldType;
}
