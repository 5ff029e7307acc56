/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() delegates to the static
 * provide(), which returns true, and create() returns one shared instance on every call.
 */
package com.mivono.journal.ui.templates;

import dagger.internal.Factory;

public final class TemplateDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TemplateDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TemplateDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared factory until create() first reads INSTANCE, and class
   * initialization makes that first read thread-safe.
   */
  private static final class InstanceHolder {
    static final TemplateDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
