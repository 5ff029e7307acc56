/*
 * Builds SampleBooks objects for Dagger injection by pairing one Provider per constructor
 * dependency with a factory whose get() resolves all five and passes them to the SampleBooks
 * constructor. create() is the only way to obtain the factory, since its constructor is private.
 * newInstance() lets a caller that already holds the five dependencies skip the providers. The
 * factory keeps no SampleBooks of its own, so each get() call constructs a new one.
 */
package com.mivono.journal.data.sample;

import com.mivono.journal.data.local.DatabaseManager;
import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.ReportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * These suppressions affect only compiler and IDE warnings, not what the class does at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SampleBooks_Factory implements Factory<SampleBooks> {
  // Providers are stored without checks; a null one fails only when get() later calls it, with a
  // NullPointerException.
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private SampleBooks_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public SampleBooks get() {
    // Java evaluates arguments left to right, so the database manager is resolved first and the
    // owner repository last; if any provider throws, the later ones are not called and no
    // SampleBooks is built.
    return newInstance(databaseManagerProvider.get(), accountRepositoryProvider.get(), entryRepositoryProvider.get(), reportRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static SampleBooks_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new SampleBooks_Factory(databaseManagerProvider, accountRepositoryProvider, entryRepositoryProvider, reportRepositoryProvider, ownerRepositoryProvider);
  }

  public static SampleBooks newInstance(DatabaseManager databaseManager,
      AccountRepository accountRepository, EntryRepository entryRepository,
      ReportRepository reportRepository, OwnerRepository ownerRepository) {
    return new SampleBooks(databaseManager, accountRepository, entryRepository, reportRepository, ownerRepository);
  }
}
