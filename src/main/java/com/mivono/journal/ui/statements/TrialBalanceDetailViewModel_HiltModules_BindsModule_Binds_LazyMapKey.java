/*
 * Pairs the class name of the BindsModule map key, held as a string, with an unassigned static
 * field typed to that view model.
 */
package com.mivono.journal.ui.statements;

public final class TrialBalanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TrialBalanceDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.TrialBalanceDetailViewModel";
}
