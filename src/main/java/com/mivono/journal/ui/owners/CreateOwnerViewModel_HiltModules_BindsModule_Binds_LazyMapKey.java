/*
 * Gives the view model's full class name as BindsModule's lazy map key.
 */
package com.mivono.journal.ui.owners;

public final class CreateOwnerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreateOwnerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.owners.CreateOwnerViewModel";
}
