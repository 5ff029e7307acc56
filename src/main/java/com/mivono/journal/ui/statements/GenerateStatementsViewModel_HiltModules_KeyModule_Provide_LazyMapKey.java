package com.mivono.journal.ui.statements;

public final class GenerateStatementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's full class name for the lookup.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.GenerateStatementsViewModel";

  // Holds a reference to the view model type.
  static GenerateStatementsViewModel keepFieldType;
}
