/*
 * Exposes KeyModule.provide() to Dagger as a Factory<Boolean>. create() always returns the same
 * stateless instance.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class GenerateStatementsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenerateStatementsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenerateStatementsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized only on first use, so INSTANCE is created once, lazily
   * and thread-safely by the JVM.
   */
  private static final class InstanceHolder {
    static final GenerateStatementsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenerateStatementsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
