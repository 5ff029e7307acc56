/*
 * Supplies the KeyModule map value for QuickFillCandidatesViewModel as a Dagger factory. The
 * factory keeps no state, so create hands out one shared instance.
 */
package com.mivono.journal.ui.others;

import dagger.internal.Factory;

public final class QuickFillCandidatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuickFillCandidatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuickFillCandidatesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final QuickFillCandidatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuickFillCandidatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
