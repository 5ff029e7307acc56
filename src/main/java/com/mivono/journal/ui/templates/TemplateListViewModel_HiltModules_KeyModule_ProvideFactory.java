/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() delegates to the static
 * provide(), which returns true, and create() returns one shared instance on every call.
 */
package com.mivono.journal.ui.templates;

import dagger.internal.Factory;

public final class TemplateListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TemplateListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TemplateListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the shared factory until create() first reads INSTANCE, and class
   * initialization makes that first read thread-safe.
   */
  private static final class InstanceHolder {
    static final TemplateListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
