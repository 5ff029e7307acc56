/*
 * Builds EditOwnerViewModel instances for Dagger from three providers: a SavedStateHandle, an
 * OwnerRepository and a DatabaseManager. get draws one value from each provider in that order and
 * passes them to newInstance, which calls the constructor with the same argument order.
 */
package com.mivono.journal.ui.owners;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.local.DatabaseManager;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditOwnerViewModel_Factory implements Factory<EditOwnerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private EditOwnerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * The providers are read on every call, so each get yields a new view model. The order of the
   * arguments must match the order of the constructor's parameters, or the call will not compile.
   */
  @Override
  public EditOwnerViewModel get() {
    return newInstance(savedStateHandleProvider.get(), ownerRepositoryProvider.get(), databaseManagerProvider.get());
  }

  public static EditOwnerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new EditOwnerViewModel_Factory(savedStateHandleProvider, ownerRepositoryProvider, databaseManagerProvider);
  }

  /**
   * Static route for callers that already hold all three dependencies and need no providers at
   * all.
   */
  public static EditOwnerViewModel newInstance(SavedStateHandle savedStateHandle,
      OwnerRepository ownerRepository, DatabaseManager databaseManager) {
    return new EditOwnerViewModel(savedStateHandle, ownerRepository, databaseManager);
  }
}
