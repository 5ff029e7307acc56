package com.mivono.journal.ui.statements;

public final class GenerateStatementsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name exactly.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.GenerateStatementsViewModel";

  // Holds a reference to the view model type.
  static GenerateStatementsViewModel keepFieldType;
}
