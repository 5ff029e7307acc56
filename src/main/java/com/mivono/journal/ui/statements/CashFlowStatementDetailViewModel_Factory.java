/*
 * Builds CashFlowStatementDetailViewModel instances for Dagger from providers of a
 * SavedStateHandle, a CashFlowStatementRepository and an OwnerRepository. create() wraps the three
 * providers. get() resolves each provider when it is called and passes the results to
 * newInstance(), which runs the constructor. Every get() therefore constructs a separate view
 * model, and the providers' scoping decides whether the injected arguments are shared.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.CashFlowStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashFlowStatementDetailViewModel_Factory implements Factory<CashFlowStatementDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so factories are obtained only through create().
   */
  private CashFlowStatementDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.cashFlowStatementRepositoryProvider = cashFlowStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public CashFlowStatementDetailViewModel get() {
    // All three providers are resolved anew per call, because this factory keeps no cached values.
    return newInstance(savedStateHandleProvider.get(), cashFlowStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static CashFlowStatementDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new CashFlowStatementDetailViewModel_Factory(savedStateHandleProvider, cashFlowStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so code holding the saved-state handle and both repositories can create the view model
   * without providers.
   */
  public static CashFlowStatementDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      CashFlowStatementRepository cashFlowStatementRepository, OwnerRepository ownerRepository) {
    return new CashFlowStatementDetailViewModel(savedStateHandle, cashFlowStatementRepository, ownerRepository);
  }
}
