/*
 * Builds CreateEntryViewModel instances from seven providers. create wraps the providers in a new
 * factory, and each get() pulls one value from every provider and hands them, in constructor
 * order, to newInstance, which calls the constructor. The factory holds nothing but those
 * providers, so every get() constructs a new view model. Whether the handle and repositories it
 * receives are shared between view models depends on how their providers were bound.
 */
package com.mivono.journal.ui.entries;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.QuickFillCandidateRepository;
import com.mivono.journal.data.repository.ReportRepository;
import com.mivono.journal.data.repository.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CreateEntryViewModel_Factory implements Factory<CreateEntryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  private final Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  // Private, so code outside this class obtains a factory only through create; the seven providers
  // are stored as given and never replaced.
  private CreateEntryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.quickFillCandidateRepositoryProvider = quickFillCandidateRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
  }

  @Override
  public CreateEntryViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried once each, from the
    // handle through the report repository. If any provider throws, the exception propagates and
    // no view model is built.
    return newInstance(savedStateHandleProvider.get(), entryRepositoryProvider.get(), accountRepositoryProvider.get(), ownerRepositoryProvider.get(), templateRepositoryProvider.get(), quickFillCandidateRepositoryProvider.get(), reportRepositoryProvider.get());
  }

  // Only wraps the providers and calls none of them, so no repository or handle is requested until
  // get() runs.
  public static CreateEntryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<QuickFillCandidateRepository> quickFillCandidateRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    return new CreateEntryViewModel_Factory(savedStateHandleProvider, entryRepositoryProvider, accountRepositoryProvider, ownerRepositoryProvider, templateRepositoryProvider, quickFillCandidateRepositoryProvider, reportRepositoryProvider);
  }

  // Lets code that already holds concrete instances build the view model without providers; the
  // arguments pass straight to the constructor with no checks here.
  public static CreateEntryViewModel newInstance(SavedStateHandle savedStateHandle,
      EntryRepository entryRepository, AccountRepository accountRepository,
      OwnerRepository ownerRepository, TemplateRepository templateRepository,
      QuickFillCandidateRepository quickFillCandidateRepository,
      ReportRepository reportRepository) {
    return new CreateEntryViewModel(savedStateHandle, entryRepository, accountRepository, ownerRepository, templateRepository, quickFillCandidateRepository, reportRepository);
  }
}
