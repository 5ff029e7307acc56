/*
 * Holds the qualified-name string used as the lazy key of KeyModule's entry, plus a field typed
 * CreateEntryViewModel that holds null and ties this key to that class.
 */
package com.mivono.journal.ui.entries;

@SuppressWarnings({
    "ArraysAsListWithZeroOrOneArgument",
    "ClassInitializationDeadlock",
    "CloneCallsConstructors",
    "RedundantSuppression",
    "SelfEquals"
})
public final class CreateEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Has to match the string on the BindsModule side so both map entries use the same key.
  public static String lazyClassKeyName = "com.mivono.journal.ui.entries.CreateEntryViewModel";

  @SuppressWarnings({
      "java:S1172",
      "unused"
  })
  static CreateEntryViewModel keepFieldType = null;
}
