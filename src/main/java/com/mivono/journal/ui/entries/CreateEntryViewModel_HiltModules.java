/*
 * Registers CreateEntryViewModel through two Dagger modules whose map entries are both keyed
 * lazily by CreateEntryViewModel.class. BindsModule maps that key to the view model exposed as a
 * ViewModel, and KeyModule maps the same key to true. The outer class only groups the two and
 * cannot be instantiated.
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
public final class CreateEntryViewModel_HiltModules {
  private CreateEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateEntryViewModel.class)
    public abstract ViewModel binds(CreateEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
