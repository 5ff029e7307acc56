/*
 * Builds IncomeStatementListViewModel instances for Dagger from providers of a Context, an
 * IncomeStatementRepository and an OwnerRepository. create() stores the providers in a new
 * factory. Each get() call takes one value from every provider and passes the three to
 * newInstance(), which runs the view model constructor. Because nothing is cached, every get()
 * creates a separate view model.
 */
package com.mivono.journal.ui.statements;

import android.content.Context;

import com.mivono.journal.data.repository.IncomeStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncomeStatementListViewModel_Factory implements Factory<IncomeStatementListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IncomeStatementRepository> incomeStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private IncomeStatementListViewModel_Factory(Provider<Context> contextProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.incomeStatementRepositoryProvider = incomeStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public IncomeStatementListViewModel get() {
    // All three providers are read on every call in constructor order. Any reuse of the Context or
    // the repositories across view models depends on how the providers are scoped.
    return newInstance(contextProvider.get(), incomeStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static IncomeStatementListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new IncomeStatementListViewModel_Factory(contextProvider, incomeStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static and needing no providers, so a view model can be built from ready dependencies without
   * creating a factory.
   */
  public static IncomeStatementListViewModel newInstance(Context context,
      IncomeStatementRepository incomeStatementRepository, OwnerRepository ownerRepository) {
    return new IncomeStatementListViewModel(context, incomeStatementRepository, ownerRepository);
  }
}
