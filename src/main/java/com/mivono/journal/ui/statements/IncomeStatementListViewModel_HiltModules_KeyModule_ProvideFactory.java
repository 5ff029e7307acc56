/*
 * Wraps KeyModule.provide() as a Factory<Boolean> for Dagger. create() always returns one shared,
 * stateless instance.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class IncomeStatementListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IncomeStatementListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IncomeStatementListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on first access, so the JVM builds INSTANCE exactly once
   * and without locking.
   */
  private static final class InstanceHolder {
    static final IncomeStatementListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IncomeStatementListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
