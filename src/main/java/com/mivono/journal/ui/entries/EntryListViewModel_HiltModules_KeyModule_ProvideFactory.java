/*
 * Wraps KeyModule's constant true for EntryListViewModel in a factory. create always returns the
 * one holder instance, and get boxes the boolean.
 */
package com.mivono.journal.ui.entries;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EntryListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EntryListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EntryListViewModel_HiltModules.KeyModule.provide();
  }

  // Lazily initialized on first use through JVM class initialization, which runs once. One
  // instance serves all callers because the factory keeps no state.
  private static final class InstanceHolder {
    static final EntryListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EntryListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
