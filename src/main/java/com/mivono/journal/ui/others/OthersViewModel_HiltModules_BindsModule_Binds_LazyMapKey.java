/*
 * Holds OthersViewModel's fully qualified class name, the string form of the binds map key.
 */
package com.mivono.journal.ui.others;

public final class OthersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.others.OthersViewModel";

  static OthersViewModel keepFieldType;
}
