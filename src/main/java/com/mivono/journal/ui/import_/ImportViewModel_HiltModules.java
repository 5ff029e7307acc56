/*
 * Registers ImportViewModel under its class key in two multibinding maps. BindsModule adds the
 * instance as a ViewModel value, and KeyModule adds a constant true flag under the same key.
 */
package com.mivono.journal.ui.import_;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportViewModel_HiltModules {
  private ImportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImportViewModel.class)
    public abstract ViewModel binds(ImportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
