/*
 * Registers LedgerDetailViewModel under its class key in two multibinding maps. BindsModule
 * contributes the view model as a ViewModel value. KeyModule contributes a constant true flag
 * under the same key, so the flag's meaning lies in the key.
 */
package com.mivono.journal.ui.ledgers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LedgerDetailViewModel_HiltModules {
  private LedgerDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LedgerDetailViewModel.class)
    public abstract ViewModel binds(LedgerDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LedgerDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
