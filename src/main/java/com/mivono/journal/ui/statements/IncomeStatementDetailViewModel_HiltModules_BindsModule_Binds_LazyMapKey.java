package com.mivono.journal.ui.statements;

public final class IncomeStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name exactly.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.IncomeStatementDetailViewModel";

  // Holds a reference to the view model type.
  static IncomeStatementDetailViewModel keepFieldType;
}
