/*
 * Declares two Dagger modules for BooksViewModel. KeyModule puts the value true into a map under
 * the view model's lazy class key. BindsModule puts the view model itself, typed as ViewModel,
 * into a map under the same key.
 */
package com.mivono.journal.ui.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BooksViewModel_HiltModules {
  private BooksViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BooksViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BooksViewModel.class)
    public abstract ViewModel binds(BooksViewModel vm);
  }
}
