/*
 * Pairs the class name of the BindsModule map key, held as a string, with an unassigned static
 * field typed to that view model.
 */
package com.mivono.journal.ui.templates;

public final class TemplateDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TemplateDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.templates.TemplateDetailViewModel";
}
