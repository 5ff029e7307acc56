/*
 * Declares two Dagger modules that register TrialBalanceDetailViewModel under its class key in two
 * maps. BindsModule maps the key to the view model itself, typed as ViewModel, and KeyModule maps
 * the same key to true.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrialBalanceDetailViewModel_HiltModules {
  private TrialBalanceDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrialBalanceDetailViewModel.class)
    public abstract ViewModel binds(TrialBalanceDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed at true; only the presence of the class key in this map carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrialBalanceDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
