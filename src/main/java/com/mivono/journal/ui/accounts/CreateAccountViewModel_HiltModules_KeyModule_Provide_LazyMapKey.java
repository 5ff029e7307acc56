package com.mivono.journal.ui.accounts;

public final class CreateAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the view model's fully qualified class name to find its entry.
   */
  public static String lazyClassKeyName = "com.mivono.journal.ui.accounts.CreateAccountViewModel";

  // Keeps a reference to the ViewModel type.
  static CreateAccountViewModel keepFieldType;
}
