/*
 * Serves KeyModule's constant true for EditAccountViewModel as a Boolean factory. create() returns
 * one shared instance.
 */
package com.mivono.journal.ui.accounts;

import dagger.internal.Factory;

public final class EditAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditAccountViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is set up only when create() first runs, and class initialization
   * ensures that happens exactly once.
   */
  private static final class InstanceHolder {
    static final EditAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
