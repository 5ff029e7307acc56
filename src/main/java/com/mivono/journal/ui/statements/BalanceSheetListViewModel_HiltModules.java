/*
 * Registers BalanceSheetListViewModel with Dagger through two contributions under the same class
 * key. BindsModule adds the view model to a ViewModel map, and KeyModule adds a boolean entry to
 * another map.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalanceSheetListViewModel_HiltModules {
  private BalanceSheetListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract method with no body: Dagger takes the parameter, supplied by its own binding, as
     * the ViewModel map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BalanceSheetListViewModel.class)
    public abstract ViewModel binds(BalanceSheetListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BalanceSheetListViewModel.class)
    public static boolean provide() {
      // The constant true means only the key's presence in the map is informative.
      return true;
    }
  }
}
