/*
 * Holds the fully qualified class-name string used as BindsModule's lazy map key, and a field of
 * the view-model type that is never assigned.
 */
package com.mivono.journal.ui.statements;

public final class CashFlowStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel";

  static CashFlowStatementDetailViewModel keepFieldType;
}
