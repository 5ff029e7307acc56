/*
 * Builds IncomeStatementDetailViewModel instances for Dagger from providers of a SavedStateHandle,
 * an IncomeStatementRepository and an OwnerRepository. create() stores the providers in a new
 * factory. Each get() call draws one value from every provider and hands them to newInstance(),
 * which calls the view model constructor. Nothing is cached, so each call produces a new view
 * model.
 */
package com.mivono.journal.ui.statements;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.IncomeStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncomeStatementDetailViewModel_Factory implements Factory<IncomeStatementDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IncomeStatementRepository> incomeStatementRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private IncomeStatementDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.incomeStatementRepositoryProvider = incomeStatementRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public IncomeStatementDetailViewModel get() {
    // The SavedStateHandle is fetched fresh on every call together with both repositories. A view
    // model therefore receives whichever handle the provider supplies at the moment of creation.
    return newInstance(savedStateHandleProvider.get(), incomeStatementRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static IncomeStatementDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new IncomeStatementDetailViewModel_Factory(savedStateHandleProvider, incomeStatementRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static and independent of providers, so a view model can be constructed directly from a handle
   * and two repositories without a factory instance.
   */
  public static IncomeStatementDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      IncomeStatementRepository incomeStatementRepository, OwnerRepository ownerRepository) {
    return new IncomeStatementDetailViewModel(savedStateHandle, incomeStatementRepository, ownerRepository);
  }
}
