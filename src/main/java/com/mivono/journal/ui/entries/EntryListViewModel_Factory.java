/*
 * Creates EntryListViewModel from an entry repository and an owner repository. create stores both
 * providers, and each get() reads each provider once and passes the two results to newInstance. No
 * saved-state handle is involved, and a new view model comes back from every get() call.
 */
package com.mivono.journal.ui.entries;

import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EntryListViewModel_Factory implements Factory<EntryListViewModel> {
  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private EntryListViewModel_Factory(Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public EntryListViewModel get() {
    // The entry repository provider is queried before the owner repository provider, matching the
    // constructor's parameter order.
    return newInstance(entryRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static EntryListViewModel_Factory create(Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new EntryListViewModel_Factory(entryRepositoryProvider, ownerRepositoryProvider);
  }

  public static EntryListViewModel newInstance(EntryRepository entryRepository,
      OwnerRepository ownerRepository) {
    return new EntryListViewModel(entryRepository, ownerRepository);
  }
}
