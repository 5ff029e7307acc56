/*
 * Builds EquityStatementDetailViewModel instances for Dagger from providers of a SavedStateHandle,
 * an EquityStatementRepository and an OwnerRepository. create() captures the providers. get()
 * resolves each provider on demand and forwards the three values to newInstance(), which calls the
 * constructor. Every get() yields a distinct view model, while sharing of the injected arguments
 * follows the providers' scoping.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.EquityStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EquityStatementDetailViewModel_Factory implements Factory<EquityStatementDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EquityStatementRepository> equityStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  /**
   * Private, so instances are made only by create().
   */
  private EquityStatementDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.equityStatementRepositoryProvider = equityStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public EquityStatementDetailViewModel get() {
    // The factory stores only providers, so all three dependencies are fetched afresh on each
    // call.
    return newInstance(savedStateHandleProvider.get(), equityStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static EquityStatementDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new EquityStatementDetailViewModel_Factory(savedStateHandleProvider, equityStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static, so code that already has the handle and both repositories can construct the view model
   * without providers.
   */
  public static EquityStatementDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      EquityStatementRepository equityStatementRepository, OwnerRepository ownerRepository) {
    return new EquityStatementDetailViewModel(savedStateHandle, equityStatementRepository, ownerRepository);
  }
}
