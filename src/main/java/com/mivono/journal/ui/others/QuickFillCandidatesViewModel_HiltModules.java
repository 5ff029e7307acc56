/*
 * Declares two Dagger modules for QuickFillCandidatesViewModel. KeyModule contributes true to a
 * map under the view model's lazy class key. BindsModule contributes the view model itself, as a
 * ViewModel, to a map under the same key.
 */
package com.mivono.journal.ui.others;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuickFillCandidatesViewModel_HiltModules {
  private QuickFillCandidatesViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QuickFillCandidatesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body, because Dagger reads the binding from the signature.
     */
    @Binds
    @IntoMap
    @LazyClassKey(QuickFillCandidatesViewModel.class)
    public abstract ViewModel binds(QuickFillCandidatesViewModel vm);
  }
}
