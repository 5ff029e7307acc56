/*
 * Pairs the class name of the KeyModule map key, held as a string, with an unassigned static field
 * typed to that view model.
 */
package com.mivono.journal.ui.statements;

public final class TrialBalanceListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrialBalanceListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.statements.TrialBalanceListViewModel";
}
