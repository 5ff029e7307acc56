/*
 * Builds EntryDetailViewModel instances from a saved-state handle and three repositories. create
 * stores the four providers, and each get() reads every provider once and passes the values to
 * newInstance, which calls the constructor. Because nothing is cached, each get() call yields a
 * distinct view model.
 */
package com.mivono.journal.ui.entries;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EntryDetailViewModel_Factory implements Factory<EntryDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  // Private, so create is the only way to obtain this factory from outside the class.
  private EntryDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public EntryDetailViewModel get() {
    // The providers are read left to right: the handle first, then the entry, owner and template
    // repositories. An exception from any of them stops construction before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), entryRepositoryProvider.get(), ownerRepositoryProvider.get(), templateRepositoryProvider.get());
  }

  public static EntryDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new EntryDetailViewModel_Factory(savedStateHandleProvider, entryRepositoryProvider, ownerRepositoryProvider, templateRepositoryProvider);
  }

  // Takes ready instances instead of providers and forwards them unchanged, in the same order the
  // constructor declares them.
  public static EntryDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      EntryRepository entryRepository, OwnerRepository ownerRepository,
      TemplateRepository templateRepository) {
    return new EntryDetailViewModel(savedStateHandle, entryRepository, ownerRepository, templateRepository);
  }
}
