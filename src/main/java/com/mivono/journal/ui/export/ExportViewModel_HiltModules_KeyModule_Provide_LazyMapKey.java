/*
 * Holds, as a plain string, the class key used by the ExportViewModel KeyModule entry.
 */
package com.mivono.journal.ui.export;

public final class ExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.export.ExportViewModel";

  static ExportViewModel keepFieldType;
}
