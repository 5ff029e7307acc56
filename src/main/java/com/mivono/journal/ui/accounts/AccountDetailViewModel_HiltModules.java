/*
 * Registers AccountDetailViewModel under its class key in two Dagger maps: BindsModule adds it as
 * a ViewModel value, and KeyModule adds a Boolean under the same key.
 */
package com.mivono.journal.ui.accounts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountDetailViewModel_HiltModules {
  private AccountDetailViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountDetailViewModel.class)
    public abstract ViewModel binds(AccountDetailViewModel accountDetailViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the entry this module adds carries a constant value for the
     * AccountDetailViewModel key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccountDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
