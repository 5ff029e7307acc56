/*
 * Supplies the KeyModule map value for TestingViewModel as a Dagger factory. It keeps no state, so
 * create hands out one shared instance.
 */
package com.mivono.journal.ui.others;

import dagger.internal.Factory;

public final class TestingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TestingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TestingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final TestingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
