/*
 * Serves KeyModule.provide() to Dagger as a Factory<Boolean>; create() always hands back a single
 * shared instance.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class IncomeStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IncomeStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IncomeStatementDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: JVM class initialization builds INSTANCE once, on first access, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final IncomeStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncomeStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
