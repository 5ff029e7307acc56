/*
 * Builds LedgerListViewModel objects from four providers: a Context plus the ledger, account and
 * owner repositories. create wraps the providers, since the constructor is private. Each get()
 * resolves every provider again and passes the results to newInstance, which calls the view model
 * constructor in the same order.
 */
package com.mivono.journal.ui.ledgers;

import android.content.Context;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.LedgerRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LedgerListViewModel_Factory implements Factory<LedgerListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LedgerRepository> ledgerRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private LedgerListViewModel_Factory(Provider<Context> contextProvider,
      Provider<LedgerRepository> ledgerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ledgerRepositoryProvider = ledgerRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public LedgerListViewModel get() {
    // Providers resolve left to right as written, and nothing is cached. Three get() calls
    // therefore mean twelve provider lookups and three separate view models.
    return newInstance(contextProvider.get(), ledgerRepositoryProvider.get(), accountRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static LedgerListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LedgerRepository> ledgerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new LedgerListViewModel_Factory(contextProvider, ledgerRepositoryProvider, accountRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Usable without a factory object when all four dependencies are already resolved. The argument
   * order must match the LedgerListViewModel constructor.
   */
  public static LedgerListViewModel newInstance(Context context, LedgerRepository ledgerRepository,
      AccountRepository accountRepository, OwnerRepository ownerRepository) {
    return new LedgerListViewModel(context, ledgerRepository, accountRepository, ownerRepository);
  }
}
