/*
 * Builds BalanceSheetDetailViewModel instances for Dagger from three injected providers: a
 * SavedStateHandle, a BalanceSheetRepository and an OwnerRepository. create() captures the
 * providers once. get() asks each provider for a value at call time and passes the three values to
 * newInstance(), which calls the view-model constructor. Each get() therefore yields a new view
 * model, and whether its arguments are shared depends on how the providers are scoped.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.BalanceSheetRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BalanceSheetDetailViewModel_Factory implements Factory<BalanceSheetDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BalanceSheetRepository> balanceSheetRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so instances come only from create().
   */
  private BalanceSheetDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.balanceSheetRepositoryProvider = balanceSheetRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public BalanceSheetDetailViewModel get() {
    // Nothing is cached in this factory, so every call resolves all three providers again.
    return newInstance(savedStateHandleProvider.get(), balanceSheetRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static BalanceSheetDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new BalanceSheetDetailViewModel_Factory(savedStateHandleProvider, balanceSheetRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * wrapping them in providers.
   */
  public static BalanceSheetDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      BalanceSheetRepository balanceSheetRepository, OwnerRepository ownerRepository) {
    return new BalanceSheetDetailViewModel(savedStateHandle, balanceSheetRepository, ownerRepository);
  }
}
