/*
 * Pairs the class name of the BindsModule map key, held as a string, with an unassigned static
 * field of the view model type.
 */
package com.mivono.journal.ui.templates;

public final class TemplateListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TemplateListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.journal.ui.templates.TemplateListViewModel";
}
