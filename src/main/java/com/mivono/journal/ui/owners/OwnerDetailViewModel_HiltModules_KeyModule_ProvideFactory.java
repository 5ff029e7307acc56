/*
 * Dagger factory for KeyModule's true marker. get boxes the value from provide, which delegates to
 * KeyModule.provide, and create always returns one shared instance.
 */
package com.mivono.journal.ui.owners;

import dagger.internal.Factory;

public final class OwnerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OwnerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OwnerDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when create first touches this class.
   */
  private static final class InstanceHolder {
    static final OwnerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OwnerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
