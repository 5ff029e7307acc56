/*
 * Builds OwnerListViewModel instances for Dagger from a single OwnerRepository provider. get reads
 * that provider and hands the repository to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.owners;

import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OwnerListViewModel_Factory implements Factory<OwnerListViewModel> {
  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private OwnerListViewModel_Factory(Provider<OwnerRepository> ownerRepositoryProvider) {
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  /**
   * Each call reads the provider again and returns a new view model instance.
   */
  @Override
  public OwnerListViewModel get() {
    return newInstance(ownerRepositoryProvider.get());
  }

  public static OwnerListViewModel_Factory create(
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new OwnerListViewModel_Factory(ownerRepositoryProvider);
  }

  public static OwnerListViewModel newInstance(OwnerRepository ownerRepository) {
    return new OwnerListViewModel(ownerRepository);
  }
}
