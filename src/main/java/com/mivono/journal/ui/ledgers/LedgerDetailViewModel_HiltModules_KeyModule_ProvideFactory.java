/*
 * Supplies the LedgerDetailViewModel KeyModule flag as a boxed Boolean through one shared factory.
 * create returns the same INSTANCE on every call, and get() delegates to KeyModule.provide.
 */
package com.mivono.journal.ui.ledgers;

import dagger.internal.Factory;

public final class LedgerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LedgerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LedgerDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on first access, and JVM class initialization makes that
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final LedgerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LedgerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
