/*
 * Gives the view model's full class name as KeyModule's lazy map key.
 */
package com.mivono.journal.ui.owners;

public final class OwnerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OwnerListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.owners.OwnerListViewModel";
}
