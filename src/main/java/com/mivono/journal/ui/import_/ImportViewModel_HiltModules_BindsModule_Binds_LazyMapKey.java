/*
 * Holds, as a plain string, the class key used by the ImportViewModel binds entry.
 */
package com.mivono.journal.ui.import_;

public final class ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.import_.ImportViewModel";

  static ImportViewModel keepFieldType;
}
