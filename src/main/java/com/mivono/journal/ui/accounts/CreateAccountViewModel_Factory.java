/*
 * Builds CreateAccountViewModel instances from a SavedStateHandle and an AccountRepository, each
 * obtained from a provider. create() records both providers, and get() resolves the handle first,
 * then the repository, and forwards both to newInstance, which invokes the constructor.
 */
package com.mivono.journal.ui.accounts;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateAccountViewModel_Factory implements Factory<CreateAccountViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private CreateAccountViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * No instance is kept. Every call resolves both providers again, so each view model receives
   * whatever handle and repository the providers return at that moment.
   */
  @Override
  public CreateAccountViewModel get() {
    return newInstance(savedStateHandleProvider.get(), accountRepositoryProvider.get());
  }

  public static CreateAccountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new CreateAccountViewModel_Factory(savedStateHandleProvider, accountRepositoryProvider);
  }

  /**
   * Static entry that takes values which are already resolved. The argument order must stay the
   * same as the CreateAccountViewModel constructor's.
   */
  public static CreateAccountViewModel newInstance(SavedStateHandle savedStateHandle,
      AccountRepository accountRepository) {
    return new CreateAccountViewModel(savedStateHandle, accountRepository);
  }
}
