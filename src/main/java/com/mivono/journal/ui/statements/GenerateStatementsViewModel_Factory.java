/*
 * Builds GenerateStatementsViewModel instances for Dagger from providers of ReportRepository,
 * EntryRepository and OwnerRepository. create() stores the providers in a new factory. Each get()
 * call pulls one value from every provider and forwards them to newInstance(), which invokes the
 * view model constructor. No instance is kept, so every get() returns a new view model.
 */
package com.mivono.journal.ui.statements;

import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.ReportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GenerateStatementsViewModel_Factory implements Factory<GenerateStatementsViewModel> {
  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private GenerateStatementsViewModel_Factory(Provider<ReportRepository> reportRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public GenerateStatementsViewModel get() {
    // The providers are queried on each call in the constructor's order, so any sharing of
    // repositories between view models comes from the providers' own scoping and not from this
    // factory.
    return newInstance(reportRepositoryProvider.get(), entryRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static GenerateStatementsViewModel_Factory create(
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new GenerateStatementsViewModel_Factory(reportRepositoryProvider, entryRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Static and provider-free, so callers that already hold the three repositories can build the
   * view model without a factory.
   */
  public static GenerateStatementsViewModel newInstance(ReportRepository reportRepository,
      EntryRepository entryRepository, OwnerRepository ownerRepository) {
    return new GenerateStatementsViewModel(reportRepository, entryRepository, ownerRepository);
  }
}
