/*
 * Builds CreateOwnerViewModel instances for Dagger: get takes an OwnerRepository and a
 * BooksSession from their providers and hands both to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.owners;

import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.session.BooksSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateOwnerViewModel_Factory implements Factory<CreateOwnerViewModel> {
  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<BooksSession> booksSessionProvider;

  private CreateOwnerViewModel_Factory(Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<BooksSession> booksSessionProvider) {
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.booksSessionProvider = booksSessionProvider;
  }

  /**
   * Both providers are read again on each call, so every get returns a new view model. Whether the
   * repository and session are shared depends on how those providers are scoped.
   */
  @Override
  public CreateOwnerViewModel get() {
    return newInstance(ownerRepositoryProvider.get(), booksSessionProvider.get());
  }

  public static CreateOwnerViewModel_Factory create(
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<BooksSession> booksSessionProvider) {
    return new CreateOwnerViewModel_Factory(ownerRepositoryProvider, booksSessionProvider);
  }

  /**
   * Static route for callers that already hold both dependencies and need no providers.
   */
  public static CreateOwnerViewModel newInstance(OwnerRepository ownerRepository,
      BooksSession booksSession) {
    return new CreateOwnerViewModel(ownerRepository, booksSession);
  }
}
