/*
 * Builds TrialBalanceListViewModel instances for Dagger from three providers: a Context and two
 * repositories. get() draws one value from each provider and hands them, in constructor order, to
 * the static newInstance. The constructor is private, so create() is the entry point.
 */
package com.mivono.journal.ui.statements;

import android.content.Context;

import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.TrialBalanceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrialBalanceListViewModel_Factory implements Factory<TrialBalanceListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TrialBalanceRepository> trialBalanceRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private TrialBalanceListViewModel_Factory(Provider<Context> contextProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.trialBalanceRepositoryProvider = trialBalanceRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public TrialBalanceListViewModel get() {
    // Each call draws a new value from all three providers. Any sharing of the Context or the
    // repositories across view models comes from how those providers are scoped.
    return newInstance(contextProvider.get(), trialBalanceRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static TrialBalanceListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new TrialBalanceListViewModel_Factory(contextProvider, trialBalanceRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the view model directly, bypassing the
   * providers.
   */
  public static TrialBalanceListViewModel newInstance(Context context,
      TrialBalanceRepository trialBalanceRepository, OwnerRepository ownerRepository) {
    return new TrialBalanceListViewModel(context, trialBalanceRepository, ownerRepository);
  }
}
