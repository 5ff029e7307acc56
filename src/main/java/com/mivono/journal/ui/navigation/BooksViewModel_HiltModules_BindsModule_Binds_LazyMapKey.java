/*
 * Holds BooksViewModel's fully qualified class name as the string form of the binds map key.
 */
package com.mivono.journal.ui.navigation;

public final class BooksViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.mivono.journal.ui.navigation.BooksViewModel";

  static BooksViewModel keepFieldType;
}
