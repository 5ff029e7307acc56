/*
 * Builds BalanceSheetListViewModel instances for Dagger from providers of a Context, a
 * BalanceSheetRepository and an OwnerRepository. create() stores the providers, and get() pulls
 * one value from each and forwards them to newInstance(), which invokes the constructor. A fresh
 * view model results from every get(), while the sharing of its arguments is decided by the
 * providers.
 */
package com.mivono.journal.ui.statements;

import android.content.Context;

import com.mivono.journal.data.repository.BalanceSheetRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BalanceSheetListViewModel_Factory implements Factory<BalanceSheetListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BalanceSheetRepository> balanceSheetRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so create() is the only way to obtain a factory.
   */
  private BalanceSheetListViewModel_Factory(Provider<Context> contextProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.balanceSheetRepositoryProvider = balanceSheetRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public BalanceSheetListViewModel get() {
    // The providers are queried on each call, so no argument is remembered between calls.
    return newInstance(contextProvider.get(), balanceSheetRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static BalanceSheetListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new BalanceSheetListViewModel_Factory(contextProvider, balanceSheetRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so callers that already hold a Context and both repositories can construct the view
   * model directly.
   */
  public static BalanceSheetListViewModel newInstance(Context context,
      BalanceSheetRepository balanceSheetRepository, OwnerRepository ownerRepository) {
    return new BalanceSheetListViewModel(context, balanceSheetRepository, ownerRepository);
  }
}
