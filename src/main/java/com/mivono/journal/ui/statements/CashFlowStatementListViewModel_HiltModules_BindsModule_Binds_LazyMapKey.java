/*
 * Holds the class-name string used as the lazy key for BindsModule's contribution, plus a
 * never-assigned field typed to the view model.
 */
package com.mivono.journal.ui.statements;

public final class CashFlowStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.CashFlowStatementListViewModel";

  static CashFlowStatementListViewModel keepFieldType;
}
