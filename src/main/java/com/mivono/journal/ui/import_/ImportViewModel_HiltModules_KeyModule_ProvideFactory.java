/*
 * Exposes KeyModule's flag for ImportViewModel as a boxed Boolean through one shared factory
 * object. create hands back the same INSTANCE, and get() forwards to provide.
 */
package com.mivono.journal.ui.import_;

import dagger.internal.Factory;

public final class ImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily when the holder is first touched, and the JVM's class
   * initialization keeps that thread-safe.
   */
  private static final class InstanceHolder {
    static final ImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
