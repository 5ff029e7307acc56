/*
 * Turns KeyModule.provide() into a Dagger Factory<Boolean>. With no state to keep, the factory is
 * a shared instance: create() returns the one held in a nested class, which the JVM initializes
 * lazily and once. get() returns the constant true, boxed.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class EquityStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EquityStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EquityStatementDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder creates INSTANCE on first access, thread-safely and
   * without locks.
   */
  private static final class InstanceHolder {
    static final EquityStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EquityStatementDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
