/*
 * Builds LedgerDetailViewModel objects from five providers: a SavedStateHandle plus the ledger,
 * account, entry and owner repositories. The private constructor leaves create as the only way to
 * get a factory object. Each get() resolves all five providers and forwards the values to
 * newInstance. newInstance calls the view model constructor with the same argument order and can
 * also be used on its own when the dependencies are already at hand.
 */
package com.mivono.journal.ui.ledgers;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.LedgerRepository;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LedgerDetailViewModel_Factory implements Factory<LedgerDetailViewModel> {
  /**
   * The saved-state handle is fetched again on every get() and never held by this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LedgerRepository> ledgerRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private LedgerDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LedgerRepository> ledgerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ledgerRepositoryProvider = ledgerRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
  }

  @Override
  public LedgerDetailViewModel get() {
    // Providers are queried left to right in the order listed. Each call constructs a distinct
    // view model, so two calls perform ten provider lookups and yield two objects.
    return newInstance(savedStateHandleProvider.get(), ledgerRepositoryProvider.get(), accountRepositoryProvider.get(), entryRepositoryProvider.get(), ownerRepositoryProvider.get());
  }

  public static LedgerDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LedgerRepository> ledgerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider) {
    return new LedgerDetailViewModel_Factory(savedStateHandleProvider, ledgerRepositoryProvider, accountRepositoryProvider, entryRepositoryProvider, ownerRepositoryProvider);
  }

  /**
   * Parameter order matches the constructor. Because the five parameters have distinct types,
   * putting arguments in the wrong order fails to compile rather than silently mixing up
   * dependencies.
   */
  public static LedgerDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      LedgerRepository ledgerRepository, AccountRepository accountRepository,
      EntryRepository entryRepository, OwnerRepository ownerRepository) {
    return new LedgerDetailViewModel(savedStateHandle, ledgerRepository, accountRepository, entryRepository, ownerRepository);
  }
}
