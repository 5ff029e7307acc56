/*
 * Adds two map entries lazily keyed by EditOwnerViewModel.class. KeyModule supplies a true marker,
 * and BindsModule maps that same key to the view model as a ViewModel.
 */
package com.mivono.journal.ui.owners;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditOwnerViewModel_HiltModules {
  /**
   * A private constructor keeps this class as a holder for the two nested modules.
   */
  private EditOwnerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditOwnerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditOwnerViewModel.class)
    public abstract ViewModel binds(EditOwnerViewModel vm);
  }
}
