/*
 * Serves KeyModule's constant true as a Boolean factory. create() returns one shared instance.
 */
package com.mivono.journal.ui.accounts;

import dagger.internal.Factory;

public final class AccountDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the shared instance only when create() first runs, and JVM class
   * initialization makes that happen exactly once.
   */
  private static final class InstanceHolder {
    static final AccountDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
