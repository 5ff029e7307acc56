/*
 * Declares two Dagger modules that register TemplateDetailViewModel under its class key.
 * BindsModule maps the key to the view model, typed as ViewModel, and KeyModule maps the same key
 * to true.
 */
package com.mivono.journal.ui.templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateDetailViewModel_HiltModules {
  private TemplateDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TemplateDetailViewModel.class)
    public abstract ViewModel binds(TemplateDetailViewModel vm);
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
    @LazyClassKey(TemplateDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
