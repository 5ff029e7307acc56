/*
 * Registers GenerateStatementsViewModel in two Dagger map bindings keyed lazily by its class.
 * BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the same
 * class to a constant true.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GenerateStatementsViewModel_HiltModules {
  private GenerateStatementsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GenerateStatementsViewModel.class)
    public abstract ViewModel binds(GenerateStatementsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GenerateStatementsViewModel.class)
    public static boolean provide() {
      // Only the key matters here; the returned value never changes.
      return true;
    }
  }
}
