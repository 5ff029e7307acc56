/*
 * Stores the qualified class name used as the lazy key of BindsModule's EntryListViewModel entry,
 * plus a field of that type holding null.
 */
package com.mivono.journal.ui.entries;

@SuppressWarnings({
    "ArraysAsListWithZeroOrOneArgument",
    "ClassInitializationDeadlock",
    "CloneCallsConstructors",
    "RedundantSuppression",
    "SelfEquals"
})
public final class EntryListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Must match EntryListViewModel's qualified name exactly, or the key and the class drift apart.
  public static String lazyClassKeyName = "com.mivono.journal.ui.entries.EntryListViewModel";

  @SuppressWarnings({
      "java:S1172",
      "unused"
  })
  static EntryListViewModel keepFieldType = null;
}
