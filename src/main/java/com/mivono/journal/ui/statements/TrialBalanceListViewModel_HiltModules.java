/*
 * Declares two Dagger modules that register TrialBalanceListViewModel under its class key.
 * BindsModule maps the key to the view model, typed as ViewModel, and KeyModule maps the same key
 * to true.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrialBalanceListViewModel_HiltModules {
  private TrialBalanceListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrialBalanceListViewModel.class)
    public abstract ViewModel binds(TrialBalanceListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed at true; only the class key's presence in this map carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrialBalanceListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
