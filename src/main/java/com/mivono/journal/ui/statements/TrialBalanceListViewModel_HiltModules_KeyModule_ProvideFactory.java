/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() delegates to the static
 * provide(), which returns true, and every create() call returns the one shared instance.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class TrialBalanceListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrialBalanceListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrialBalanceListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the shared factory until create() first touches INSTANCE, and class
   * initialization makes that first access thread-safe.
   */
  private static final class InstanceHolder {
    static final TrialBalanceListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrialBalanceListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
