/*
 * Builds OthersViewModel instances for Dagger from a Context provider and an OwnerRepository
 * provider, both fixed by create. Each get call pulls one value from each provider, context first,
 * and passes them to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.others;

import android.content.Context;

import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OthersViewModel_Factory implements Factory<OthersViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private OthersViewModel_Factory(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public OthersViewModel get() {
    return newInstance(contextProvider.get(), ownerRepositoryProvider.get());
  }

  public static OthersViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new OthersViewModel_Factory(contextProvider, ownerRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the providers are not used.
   */
  public static OthersViewModel newInstance(Context context, OwnerRepository ownerRepository) {
    return new OthersViewModel(context, ownerRepository);
  }
}
