/*
 * Adds AccountListViewModel under its class key to two Dagger maps: BindsModule binds it as a
 * ViewModel, and KeyModule contributes a Boolean for the same key.
 */
package com.mivono.journal.ui.accounts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountListViewModel_HiltModules {
  private AccountListViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountListViewModel.class)
    public abstract ViewModel binds(AccountListViewModel accountListViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, so this map entry's value never depends on runtime state.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccountListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
