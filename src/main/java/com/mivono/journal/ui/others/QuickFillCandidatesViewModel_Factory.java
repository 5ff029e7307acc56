/*
 * Builds QuickFillCandidatesViewModel instances for Dagger from a QuickFillCandidateRepository
 * provider and an AccountRepository provider. create stores both providers. Each get call asks
 * each provider once, in constructor-argument order, and hands the results to newInstance, which
 * calls the constructor directly.
 */
package com.mivono.journal.ui.others;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.QuickFillCandidateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuickFillCandidatesViewModel_Factory implements Factory<QuickFillCandidatesViewModel> {
  private final Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private QuickFillCandidatesViewModel_Factory(
      Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.quickFillCandidateRepositoryProvider = quickFillCandidateRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public QuickFillCandidatesViewModel get() {
    // Java evaluates arguments left to right, so the candidate repository is requested before the
    // account repository. Whether each is fresh or shared depends on the providers.
    return newInstance(quickFillCandidateRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static QuickFillCandidatesViewModel_Factory create(
      Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new QuickFillCandidatesViewModel_Factory(quickFillCandidateRepositoryProvider, accountRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the view model without providers.
   */
  public static QuickFillCandidatesViewModel newInstance(
      QuickFillCandidateRepository quickFillCandidateRepository,
      AccountRepository accountRepository) {
    return new QuickFillCandidatesViewModel(quickFillCandidateRepository, accountRepository);
  }
}
