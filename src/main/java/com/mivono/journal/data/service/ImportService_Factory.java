/*
 * Builds ImportService objects for Dagger injection from six Providers: the Android Context plus
 * the owner, account, entry, template and reminder repositories. get() resolves all six and passes
 * them to a new ImportService, so each call yields a separate instance. newInstance() performs the
 * same construction for callers that hold the values directly. create() is the only way to get the
 * factory.
 */
package com.mivono.journal.data.service;

import android.content.Context;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.ReminderRepository;
import com.mivono.journal.data.repository.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Suppresses warnings only; the class behaves the same with or without it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImportService_Factory implements Factory<ImportService> {
  private final Provider<Context> contextProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  // Stores the providers without calling them, so no repository or Context is obtained until
  // get(); a null provider is accepted here and fails only on use.
  private ImportService_Factory(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public ImportService get() {
    // Providers are called left to right in the order of the ImportService constructor's
    // parameters; if, for example, the entry repository provider throws, the template and reminder
    // providers are never called.
    return newInstance(contextProvider.get(), ownerRepositoryProvider.get(), accountRepositoryProvider.get(), entryRepositoryProvider.get(), templateRepositoryProvider.get(), reminderRepositoryProvider.get());
  }

  public static ImportService_Factory create(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider) {
    return new ImportService_Factory(contextProvider, ownerRepositoryProvider, accountRepositoryProvider, entryRepositoryProvider, templateRepositoryProvider, reminderRepositoryProvider);
  }

  // Each parameter has a distinct type, so a reordered ImportService constructor shows up as a
  // compile error here.
  public static ImportService newInstance(Context context, OwnerRepository ownerRepository,
      AccountRepository accountRepository, EntryRepository entryRepository,
      TemplateRepository templateRepository, ReminderRepository reminderRepository) {
    return new ImportService(context, ownerRepository, accountRepository, entryRepository, templateRepository, reminderRepository);
  }
}
