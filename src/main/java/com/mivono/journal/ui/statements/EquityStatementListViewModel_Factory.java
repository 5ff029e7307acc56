/*
 * Builds EquityStatementListViewModel instances for Dagger from three providers: a Context, an
 * EquityStatementRepository and an OwnerRepository. create() stores the providers in a new
 * factory. Each get() call asks every provider for a value and passes the three to newInstance(),
 * which calls the view model constructor. Nothing is cached, so two get() calls yield two separate
 * view models.
 */
package com.mivono.journal.ui.statements;

import android.content.Context;

import com.mivono.journal.data.repository.EquityStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EquityStatementListViewModel_Factory implements Factory<EquityStatementListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<EquityStatementRepository> equityStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private EquityStatementListViewModel_Factory(Provider<Context> contextProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.equityStatementRepositoryProvider = equityStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public EquityStatementListViewModel get() {
    // The providers are read on every call in constructor order. Whether repositories are shared
    // between view models therefore depends on how each provider is scoped.
    return newInstance(contextProvider.get(), equityStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static EquityStatementListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new EquityStatementListViewModel_Factory(contextProvider, equityStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static and free of providers, so a view model can be built from ready dependencies without a
   * factory instance.
   */
  public static EquityStatementListViewModel newInstance(Context context,
      EquityStatementRepository equityStatementRepository, OwnerRepository ownerRepository) {
    return new EquityStatementListViewModel(context, equityStatementRepository, ownerRepository);
  }
}
