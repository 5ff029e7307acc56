/*
 * Registers LedgerListViewModel under its class key in two multibinding maps. BindsModule adds the
 * instance as a ViewModel value, and KeyModule adds a constant true flag under the same key.
 */
package com.mivono.journal.ui.ledgers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LedgerListViewModel_HiltModules {
  private LedgerListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LedgerListViewModel.class)
    public abstract ViewModel binds(LedgerListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LedgerListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
