/*
 * Builds ExportService objects for Dagger injection. Eleven Providers, one per constructor
 * parameter, are held until get() asks each for its value and hands them, in constructor order, to
 * a new ExportService. Nothing is resolved when the factory is made, so obtaining it through
 * create() costs only the field stores. newInstance() does the same construction for callers that
 * already hold the Android Context and the ten repositories. Each get() builds a fresh
 * ExportService because the factory stores no instance.
 */
package com.mivono.journal.data.service;

import android.content.Context;

import com.mivono.journal.data.repository.AccountRepository;
import com.mivono.journal.data.repository.BalanceSheetRepository;
import com.mivono.journal.data.repository.CashFlowStatementRepository;
import com.mivono.journal.data.repository.EntryRepository;
import com.mivono.journal.data.repository.EquityStatementRepository;
import com.mivono.journal.data.repository.IncomeStatementRepository;
import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.repository.ReminderRepository;
import com.mivono.journal.data.repository.TemplateRepository;
import com.mivono.journal.data.repository.TrialBalanceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Only warnings are silenced here; the annotation has no effect on how the factory builds or
 * returns an ExportService.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExportService_Factory implements Factory<ExportService> {
  // The Context provider comes first to match ExportService's first constructor argument, and the
  // field order mirrors that parameter order throughout the class.
  private final Provider<Context> contextProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<EntryRepository> entryRepositoryProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  // The five report repositories, from trial balance through cash flow statement, are separate
  // providers, so get() calls each of them on every invocation.
  private final Provider<TrialBalanceRepository> trialBalanceRepositoryProvider;

  private final Provider<IncomeStatementRepository> incomeStatementRepositoryProvider;

  private final Provider<EquityStatementRepository> equityStatementRepositoryProvider;

  private final Provider<BalanceSheetRepository> balanceSheetRepositoryProvider;

  private final Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider;

  // Private so that create() is the single entry point; each argument goes straight into its
  // matching final field with no null check, so a missing provider surfaces only when get() runs.
  private ExportService_Factory(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.entryRepositoryProvider = entryRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.trialBalanceRepositoryProvider = trialBalanceRepositoryProvider;
    this.incomeStatementRepositoryProvider = incomeStatementRepositoryProvider;
    this.equityStatementRepositoryProvider = equityStatementRepositoryProvider;
    this.balanceSheetRepositoryProvider = balanceSheetRepositoryProvider;
    this.cashFlowStatementRepositoryProvider = cashFlowStatementRepositoryProvider;
  }

  @Override
  public ExportService get() {
    // The eleven provider calls run left to right, Context first and cash flow statement
    // repository last; an exception from any of them ends the call before the ExportService
    // constructor runs, leaving any values already obtained unused.
    return newInstance(contextProvider.get(), ownerRepositoryProvider.get(), accountRepositoryProvider.get(), entryRepositoryProvider.get(), templateRepositoryProvider.get(), reminderRepositoryProvider.get(), trialBalanceRepositoryProvider.get(), incomeStatementRepositoryProvider.get(), equityStatementRepositoryProvider.get(), balanceSheetRepositoryProvider.get(), cashFlowStatementRepositoryProvider.get());
  }

  // Takes providers rather than values, so wiring up this factory never constructs a repository or
  // looks up the Context.
  public static ExportService_Factory create(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EntryRepository> entryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<TrialBalanceRepository> trialBalanceRepositoryProvider,
      Provider<IncomeStatementRepository> incomeStatementRepositoryProvider,
      Provider<EquityStatementRepository> equityStatementRepositoryProvider,
      Provider<BalanceSheetRepository> balanceSheetRepositoryProvider,
      Provider<CashFlowStatementRepository> cashFlowStatementRepositoryProvider) {
    return new ExportService_Factory(contextProvider, ownerRepositoryProvider, accountRepositoryProvider, entryRepositoryProvider, templateRepositoryProvider, reminderRepositoryProvider, trialBalanceRepositoryProvider, incomeStatementRepositoryProvider, equityStatementRepositoryProvider, balanceSheetRepositoryProvider, cashFlowStatementRepositoryProvider);
  }

  // Every parameter has a distinct type, so a change in the ExportService constructor's parameter
  // order makes this call fail to compile rather than silently swap two dependencies.
  public static ExportService newInstance(Context context, OwnerRepository ownerRepository,
      AccountRepository accountRepository, EntryRepository entryRepository,
      TemplateRepository templateRepository, ReminderRepository reminderRepository,
      TrialBalanceRepository trialBalanceRepository,
      IncomeStatementRepository incomeStatementRepository,
      EquityStatementRepository equityStatementRepository,
      BalanceSheetRepository balanceSheetRepository,
      CashFlowStatementRepository cashFlowStatementRepository) {
    return new ExportService(context, ownerRepository, accountRepository, entryRepository, templateRepository, reminderRepository, trialBalanceRepository, incomeStatementRepository, equityStatementRepository, balanceSheetRepository, cashFlowStatementRepository);
  }
}
