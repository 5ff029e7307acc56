/*
 * Registers IncomeStatementDetailViewModel in two Dagger map bindings keyed lazily by its class.
 * BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the same
 * class to true.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IncomeStatementDetailViewModel_HiltModules {
  private IncomeStatementDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IncomeStatementDetailViewModel.class)
    public abstract ViewModel binds(IncomeStatementDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IncomeStatementDetailViewModel.class)
    public static boolean provide() {
      // A constant value; the entry matters only because its key is present.
      return true;
    }
  }
}
