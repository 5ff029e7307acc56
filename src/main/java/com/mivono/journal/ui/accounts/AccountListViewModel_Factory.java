/*
 * Builds AccountListViewModel instances whose only dependency is an AccountRepository taken from a
 * provider. create() stores the provider, and get() resolves it and passes it to newInstance,
 * which calls the constructor.
 */
package com.mivono.journal.ui.accounts;

import com.mivono.journal.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountListViewModel_Factory implements Factory<AccountListViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private AccountListViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Each call resolves the repository again and returns a new view model, because nothing is
   * cached.
   */
  @Override
  public AccountListViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static AccountListViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountListViewModel_Factory(accountRepositoryProvider);
  }

  public static AccountListViewModel newInstance(AccountRepository accountRepository) {
    return new AccountListViewModel(accountRepository);
  }
}
