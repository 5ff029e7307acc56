/*
 * Builds AccountDetailViewModel instances from a Context, a SavedStateHandle and an
 * AccountRepository, each supplied by a provider. create() stores the providers, and get()
 * resolves them in that order and passes the values to newInstance, which runs the view model's
 * constructor.
 */
package com.mivono.journal.ui.accounts;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountDetailViewModel_Factory implements Factory<AccountDetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private AccountDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Nothing is cached. Each call resolves the three providers again and constructs a distinct view
   * model, so two calls never return the same object.
   */
  @Override
  public AccountDetailViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), accountRepositoryProvider.get());
  }

  public static AccountDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountDetailViewModel_Factory(contextProvider, savedStateHandleProvider, accountRepositoryProvider);
  }

  /**
   * Being static, this method lets the constructor run on values that are already resolved,
   * without a factory instance or any providers.
   */
  public static AccountDetailViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, AccountRepository accountRepository) {
    return new AccountDetailViewModel(context, savedStateHandle, accountRepository);
  }
}
