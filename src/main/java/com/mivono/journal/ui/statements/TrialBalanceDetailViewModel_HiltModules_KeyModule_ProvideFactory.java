/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. get() delegates to the static
 * provide(), which returns true, and every create() call hands back the same shared instance.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class TrialBalanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrialBalanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrialBalanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared factory until create() first reads INSTANCE, and class
   * initialization makes that first read thread-safe.
   */
  private static final class InstanceHolder {
    static final TrialBalanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrialBalanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
