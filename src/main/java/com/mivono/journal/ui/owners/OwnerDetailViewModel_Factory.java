/*
 * Builds OwnerDetailViewModel instances for Dagger from three providers: a SavedStateHandle, an
 * OwnerRepository and a BooksSession. get reads one value from each provider in that order and
 * passes them to newInstance, which forwards them unchanged to the constructor.
 */
package com.mivono.journal.ui.owners;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.session.BooksSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OwnerDetailViewModel_Factory implements Factory<OwnerDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<BooksSession> booksSessionProvider;

  private OwnerDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<BooksSession> booksSessionProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.booksSessionProvider = booksSessionProvider;
  }

  /**
   * Each call reads all three providers again and returns a new view model. The argument order
   * must match the constructor's parameter order, or the call will not compile.
   */
  @Override
  public OwnerDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), ownerRepositoryProvider.get(), booksSessionProvider.get());
  }

  public static OwnerDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<BooksSession> booksSessionProvider) {
    return new OwnerDetailViewModel_Factory(savedStateHandleProvider, ownerRepositoryProvider, booksSessionProvider);
  }

  /**
   * Static route for callers that already have the handle, repository and session and need no
   * providers.
   */
  public static OwnerDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      OwnerRepository ownerRepository, BooksSession booksSession) {
    return new OwnerDetailViewModel(savedStateHandle, ownerRepository, booksSession);
  }
}
