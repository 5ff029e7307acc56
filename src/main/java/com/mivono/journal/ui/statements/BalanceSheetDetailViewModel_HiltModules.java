/*
 * Registers BalanceSheetDetailViewModel with Dagger through two map contributions keyed by its
 * class. BindsModule puts the view model itself into a map of ViewModel, and KeyModule puts a
 * boolean entry under the same key into a separate map.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalanceSheetDetailViewModel_HiltModules {
  private BalanceSheetDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: Dagger reads the signature and uses the argument, built through its own
     * binding, as the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BalanceSheetDetailViewModel.class)
    public abstract ViewModel binds(BalanceSheetDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BalanceSheetDetailViewModel.class)
    public static boolean provide() {
      // Only the presence of the key carries meaning, since the value is always true.
      return true;
    }
  }
}
