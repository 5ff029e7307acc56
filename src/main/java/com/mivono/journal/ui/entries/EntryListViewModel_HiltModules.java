/*
 * Registers EntryListViewModel twice under the lazy key EntryListViewModel.class: BindsModule maps
 * it to the view model as a ViewModel, and KeyModule maps it to true. The outer class exists only
 * to hold these two modules.
 */
package com.mivono.journal.ui.entries;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EntryListViewModel_HiltModules {
  private EntryListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EntryListViewModel.class)
    public abstract ViewModel binds(EntryListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EntryListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
