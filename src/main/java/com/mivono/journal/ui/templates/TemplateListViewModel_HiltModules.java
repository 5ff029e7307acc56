/*
 * Declares two Dagger modules that register TemplateListViewModel under its class key. BindsModule
 * maps the key to the view model, typed as ViewModel, and KeyModule maps the same key to true.
 */
package com.mivono.journal.ui.templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateListViewModel_HiltModules {
  private TemplateListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    public abstract ViewModel binds(TemplateListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed at true; only the class key's presence in this map matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
