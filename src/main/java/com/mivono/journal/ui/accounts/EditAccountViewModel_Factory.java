/*
 * Builds EditAccountViewModel instances from a SavedStateHandle and an AccountRepository, each
 * drawn from a provider. create() keeps the two providers, and get() resolves the handle, then the
 * repository, and passes both to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.accounts;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditAccountViewModel_Factory implements Factory<EditAccountViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private EditAccountViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Because this factory stores no view model, each call resolves both providers afresh and
   * returns a separate instance.
   */
  @Override
  public EditAccountViewModel get() {
    return newInstance(savedStateHandleProvider.get(), accountRepositoryProvider.get());
  }

  public static EditAccountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new EditAccountViewModel_Factory(savedStateHandleProvider, accountRepositoryProvider);
  }

  /**
   * Static, so code holding both dependencies can construct the view model without going through
   * the providers.
   */
  public static EditAccountViewModel newInstance(SavedStateHandle savedStateHandle,
      AccountRepository accountRepository) {
    return new EditAccountViewModel(savedStateHandle, accountRepository);
  }
}
