/*
 * Registers IncomeStatementListViewModel in two Dagger map bindings keyed lazily by its class.
 * BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the same
 * class to true.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IncomeStatementListViewModel_HiltModules {
  private IncomeStatementListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IncomeStatementListViewModel.class)
    public abstract ViewModel binds(IncomeStatementListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IncomeStatementListViewModel.class)
    public static boolean provide() {
      // The value is fixed; the entry carries information only through its key.
      return true;
    }
  }
}
