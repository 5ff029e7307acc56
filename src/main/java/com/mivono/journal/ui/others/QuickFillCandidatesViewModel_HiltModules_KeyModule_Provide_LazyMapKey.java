/*
 * Holds QuickFillCandidatesViewModel's fully qualified class name as the string form of the
 * KeyModule map key.
 */
package com.mivono.journal.ui.others;

public final class QuickFillCandidatesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.others.QuickFillCandidatesViewModel";

  static QuickFillCandidatesViewModel keepFieldType;
}
