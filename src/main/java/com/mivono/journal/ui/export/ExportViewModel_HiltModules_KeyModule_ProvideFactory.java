/*
 * Supplies KeyModule's flag as a boxed Boolean through one shared factory object. create always
 * returns the same INSTANCE, and get() delegates to KeyModule.provide.
 */
package com.mivono.journal.ui.export;

import dagger.internal.Factory;

public final class ExportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on first access, and JVM class initialization makes that step
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final ExportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
