/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. The factory holds no state, so
 * create() returns one shared instance. That instance lives in a nested holder class, which the
 * JVM initializes once, on first access. get() boxes the constant true.
 */
package com.mivono.journal.ui.statements;

import dagger.internal.Factory;

public final class BalanceSheetDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BalanceSheetDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BalanceSheetDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created lazily and thread-safely by class initialization, with no
   * locking in create().
   */
  private static final class InstanceHolder {
    static final BalanceSheetDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BalanceSheetDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
