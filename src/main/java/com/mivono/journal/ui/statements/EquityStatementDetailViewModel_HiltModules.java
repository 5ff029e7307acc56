/*
 * Registers EquityStatementDetailViewModel with Dagger by contributing to two maps under its class
 * key. BindsModule adds the view model to a ViewModel map, and KeyModule adds a boolean marker
 * entry to another map.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EquityStatementDetailViewModel_HiltModules {
  private EquityStatementDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger uses the parameter, supplied by its own binding, as the ViewModel map value, so the
     * method needs no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EquityStatementDetailViewModel.class)
    public abstract ViewModel binds(EquityStatementDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EquityStatementDetailViewModel.class)
    public static boolean provide() {
      // The constant true makes the key's presence the only meaningful information.
      return true;
    }
  }
}
