/*
 * Holds, as a plain string, the class key used by the ExportViewModel binds entry.
 */
package com.mivono.journal.ui.export;

public final class ExportViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.export.ExportViewModel";

  static ExportViewModel keepFieldType;
}
