package com.mivono.journal.ui.accounts;

public final class EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This name must equal the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.accounts.EditAccountViewModel";

  // Keeps a reference to the ViewModel type.
  static EditAccountViewModel keepFieldType;
}
