/*
 * Builds TrialBalanceDetailViewModel instances for Dagger. The factory keeps one Provider for each
 * constructor argument. Each get() call draws one value from every provider and passes them, in
 * constructor order, to the static newInstance. The constructor is private, so create() is the
 * only way to obtain a factory.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.TrialBalanceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrialBalanceDetailViewModel_Factory implements Factory<TrialBalanceDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TrialBalanceRepository> trialBalanceRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private TrialBalanceDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.trialBalanceRepositoryProvider = trialBalanceRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public TrialBalanceDetailViewModel get() {
    // Every call asks all three providers again. Whether the saved-state handle and the
    // repositories are shared between view models therefore depends on how those providers are
    // scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), trialBalanceRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static TrialBalanceDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new TrialBalanceDetailViewModel_Factory(savedStateHandleProvider, trialBalanceRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the view model
   * directly, without wrapping them in providers.
   */
  public static TrialBalanceDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      TrialBalanceRepository trialBalanceRepository, OwnerRepository ownerRepository) {
    return new TrialBalanceDetailViewModel(savedStateHandle, trialBalanceRepository, ownerRepository);
  }
}
