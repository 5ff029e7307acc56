/*
 * Builds CashFlowStatementListViewModel instances for Dagger from providers of a Context, a
 * CashFlowStatementRepository and an OwnerRepository. create() keeps the providers, and get()
 * draws one value from each at call time and hands them to newInstance() for the constructor call.
 * A new view model comes out of every get(), and the providers' own scoping controls whether the
 * arguments are shared.
 */
package com.mivono.journal.ui.statements;

import android.content.Context;

import com.mivono.journal.data.repository.CashFlowStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CashFlowStatementListViewModel_Factory implements Factory<CashFlowStatementListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so create() is the sole entry point.
   */
  private CashFlowStatementListViewModel_Factory(Provider<Context> contextProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cashFlowStatementRepositoryProvider = cashFlowStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public CashFlowStatementListViewModel get() {
    // Each call queries all providers again, because nothing is stored between calls.
    return newInstance(contextProvider.get(), cashFlowStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static CashFlowStatementListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new CashFlowStatementListViewModel_Factory(contextProvider, cashFlowStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so a caller already holding a Context and both repositories can skip the providers.
   */
  public static CashFlowStatementListViewModel newInstance(Context context,
      CashFlowStatementRepository cashFlowStatementRepository, OwnerRepository ownerRepository) {
    return new CashFlowStatementListViewModel(context, cashFlowStatementRepository, ownerRepository);
  }
}
