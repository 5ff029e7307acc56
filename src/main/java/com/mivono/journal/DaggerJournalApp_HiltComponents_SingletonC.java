/*
 * Wires the journal app's object graph with Dagger and Hilt. A singleton-scoped component builds
 * database access, repositories, services and session state once per component. Child components
 * for retained activity state, activities, fragments, views, services and ViewModels reach those
 * singletons through a shared SingletonCImpl reference. In each scope a SwitchingProvider's
 * integer id picks which constructor a get() call runs, and singleton providers are wrapped in
 * DoubleCheck so that call runs at most once. Callers start from builder() and must supply an
 * ApplicationContextModule. They then take child builders from the built component, and every
 * child builder requires its own input before build().
 */
package com.mivono.journal;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.mivono.journal.data.local.DatabaseManager;
import com.mivono.journal.data.local.JournalDatabase;
import com.mivono.journal.data.repository.RoomAccountRepository;
import com.mivono.journal.data.repository.RoomBalanceSheetRepository;
import com.mivono.journal.data.repository.RoomCashFlowStatementRepository;
import com.mivono.journal.data.repository.RoomEntryRepository;
import com.mivono.journal.data.repository.RoomEquityStatementRepository;
import com.mivono.journal.data.repository.RoomIncomeStatementRepository;
import com.mivono.journal.data.repository.RoomLedgerRepository;
import com.mivono.journal.data.repository.RoomOwnerRepository;
import com.mivono.journal.data.repository.RoomQuickFillCandidateRepository;
import com.mivono.journal.data.repository.RoomReminderRepository;
import com.mivono.journal.data.repository.RoomReportRepository;
import com.mivono.journal.data.repository.RoomTemplateRepository;
import com.mivono.journal.data.repository.RoomTrialBalanceRepository;
import com.mivono.journal.data.sample.SampleBooks;
import com.mivono.journal.data.service.ExportService;
import com.mivono.journal.data.service.ImportService;
import com.mivono.journal.data.session.BooksSession;
import com.mivono.journal.di.DatabaseModule_ProvideJournalDatabaseFactory;
import com.mivono.journal.notification.BootReceiver;
import com.mivono.journal.notification.BootReceiver_MembersInjector;
import com.mivono.journal.notification.NotificationService;
import com.mivono.journal.ui.accounts.AccountDetailViewModel;
import com.mivono.journal.ui.accounts.AccountDetailViewModel_HiltModules;
import com.mivono.journal.ui.accounts.AccountDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.accounts.AccountDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.accounts.AccountListViewModel;
import com.mivono.journal.ui.accounts.AccountListViewModel_HiltModules;
import com.mivono.journal.ui.accounts.AccountListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.accounts.AccountListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.accounts.CreateAccountViewModel;
import com.mivono.journal.ui.accounts.CreateAccountViewModel_HiltModules;
import com.mivono.journal.ui.accounts.CreateAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.accounts.CreateAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.accounts.EditAccountViewModel;
import com.mivono.journal.ui.accounts.EditAccountViewModel_HiltModules;
import com.mivono.journal.ui.accounts.EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.accounts.EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.entries.CreateEntryViewModel;
import com.mivono.journal.ui.entries.CreateEntryViewModel_HiltModules;
import com.mivono.journal.ui.entries.CreateEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.entries.CreateEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.entries.EntryDetailViewModel;
import com.mivono.journal.ui.entries.EntryDetailViewModel_HiltModules;
import com.mivono.journal.ui.entries.EntryDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.entries.EntryDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.entries.EntryListViewModel;
import com.mivono.journal.ui.entries.EntryListViewModel_HiltModules;
import com.mivono.journal.ui.entries.EntryListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.entries.EntryListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.export.ExportViewModel;
import com.mivono.journal.ui.export.ExportViewModel_HiltModules;
import com.mivono.journal.ui.export.ExportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.export.ExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.import_.ImportViewModel;
import com.mivono.journal.ui.import_.ImportViewModel_HiltModules;
import com.mivono.journal.ui.import_.ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.import_.ImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.ledgers.LedgerDetailViewModel;
import com.mivono.journal.ui.ledgers.LedgerDetailViewModel_HiltModules;
import com.mivono.journal.ui.ledgers.LedgerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.ledgers.LedgerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.ledgers.LedgerListViewModel;
import com.mivono.journal.ui.ledgers.LedgerListViewModel_HiltModules;
import com.mivono.journal.ui.ledgers.LedgerListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.ledgers.LedgerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.navigation.BooksViewModel;
import com.mivono.journal.ui.navigation.BooksViewModel_HiltModules;
import com.mivono.journal.ui.navigation.BooksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.navigation.BooksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.others.OthersViewModel;
import com.mivono.journal.ui.others.OthersViewModel_HiltModules;
import com.mivono.journal.ui.others.OthersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.others.OthersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.others.QuickFillCandidatesViewModel;
import com.mivono.journal.ui.others.QuickFillCandidatesViewModel_HiltModules;
import com.mivono.journal.ui.others.QuickFillCandidatesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.others.QuickFillCandidatesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.others.TestingViewModel;
import com.mivono.journal.ui.others.TestingViewModel_HiltModules;
import com.mivono.journal.ui.others.TestingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.others.TestingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.owners.CreateOwnerViewModel;
import com.mivono.journal.ui.owners.CreateOwnerViewModel_HiltModules;
import com.mivono.journal.ui.owners.CreateOwnerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.owners.CreateOwnerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.owners.EditOwnerViewModel;
import com.mivono.journal.ui.owners.EditOwnerViewModel_HiltModules;
import com.mivono.journal.ui.owners.EditOwnerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.owners.EditOwnerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.owners.OwnerDetailViewModel;
import com.mivono.journal.ui.owners.OwnerDetailViewModel_HiltModules;
import com.mivono.journal.ui.owners.OwnerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.owners.OwnerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.owners.OwnerListViewModel;
import com.mivono.journal.ui.owners.OwnerListViewModel_HiltModules;
import com.mivono.journal.ui.owners.OwnerListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.owners.OwnerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.BalanceSheetDetailViewModel;
import com.mivono.journal.ui.statements.BalanceSheetDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.BalanceSheetDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.BalanceSheetDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.BalanceSheetListViewModel;
import com.mivono.journal.ui.statements.BalanceSheetListViewModel_HiltModules;
import com.mivono.journal.ui.statements.BalanceSheetListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.BalanceSheetListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel;
import com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.CashFlowStatementListViewModel;
import com.mivono.journal.ui.statements.CashFlowStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.CashFlowStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.CashFlowStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.EquityStatementDetailViewModel;
import com.mivono.journal.ui.statements.EquityStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.EquityStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.EquityStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.EquityStatementListViewModel;
import com.mivono.journal.ui.statements.EquityStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.EquityStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.EquityStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.GenerateStatementsViewModel;
import com.mivono.journal.ui.statements.GenerateStatementsViewModel_HiltModules;
import com.mivono.journal.ui.statements.GenerateStatementsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.GenerateStatementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.IncomeStatementDetailViewModel;
import com.mivono.journal.ui.statements.IncomeStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.IncomeStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.IncomeStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.IncomeStatementListViewModel;
import com.mivono.journal.ui.statements.IncomeStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.IncomeStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.IncomeStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.StatementListViewModel;
import com.mivono.journal.ui.statements.StatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.StatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.StatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.TrialBalanceDetailViewModel;
import com.mivono.journal.ui.statements.TrialBalanceDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.TrialBalanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.TrialBalanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.statements.TrialBalanceListViewModel;
import com.mivono.journal.ui.statements.TrialBalanceListViewModel_HiltModules;
import com.mivono.journal.ui.statements.TrialBalanceListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.statements.TrialBalanceListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.templates.TemplateDetailViewModel;
import com.mivono.journal.ui.templates.TemplateDetailViewModel_HiltModules;
import com.mivono.journal.ui.templates.TemplateDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.templates.TemplateDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.journal.ui.templates.TemplateListViewModel;
import com.mivono.journal.ui.templates.TemplateListViewModel_HiltModules;
import com.mivono.journal.ui.templates.TemplateListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.journal.ui.templates.TemplateListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Entry point for the app-wide component. It cannot be instantiated, and callers reach the
 * implementation only through builder(), which returns the abstract
 * JournalApp_HiltComponents.SingletonC type, so the nested Impl classes stay private. Child scopes
 * are built from the singleton through the builder methods it exposes. Each nested Impl keeps
 * references to its ancestors, so a ViewModel built deep in the tree still reads the same
 * singleton providers as the application object.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "incomplete-switch",
    "removal"
})
public final class DaggerJournalApp_HiltComponents_SingletonC {
  // Private with an empty body, so the only way to get a component is builder() followed by
  // Builder.build().
  private DaggerJournalApp_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder each time. Two builders are independent, and each build() yields its
  // own set of singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one required module before build(). Setters return this so calls can be chained,
  // for example builder().applicationContextModule(m).build().
  public static final class Builder {
    /**
     * Stays null until the setter runs. build() rejects a null value, so a component never exists
     * without an application context source.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null immediately through checkNotNull, which throws NullPointerException. Calling it
     * twice keeps only the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule if the
     * setter was never called. Each call constructs a new SingletonCImpl, so building twice from
     * one Builder gives two graphs that share nothing but the module object.
     */
    public JournalApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Holds every singleton-scoped provider. All application context lookups go through the stored
  // module, so every singleton that takes a context receives the one this module provides.
  private static final class SingletonCImpl extends JournalApp_HiltComponents.SingletonC {
    /**
     * Read lazily by SwitchingProvider.get() whenever a binding needs a Context, including by
     * ViewModel providers in child scopes.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference handed to each SwitchingProvider so that get() can reach sibling providers
     * and the context module without an outer-instance reference.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Shared by nearly every repository here: cases 1, 3, 4, 5, 6, 8, 9, 10, 11, 13 to 16 and 19
     * all call its get(). That gives all of them one DatabaseManager per component.
     */
    private Provider<DatabaseManager> databaseManagerProvider;

    private Provider<RoomReminderRepository> roomReminderRepositoryProvider;

    private Provider<RoomTemplateRepository> roomTemplateRepositoryProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<RoomAccountRepository> roomAccountRepositoryProvider;

    private Provider<RoomBalanceSheetRepository> roomBalanceSheetRepositoryProvider;

    /**
     * The JournalDatabase singleton is consumed only by RoomOwnerRepository in this file. The
     * other repositories reach storage through DatabaseManager instead.
     */
    private Provider<JournalDatabase> provideJournalDatabaseProvider;

    private Provider<RoomOwnerRepository> roomOwnerRepositoryProvider;

    /**
     * BooksSession is injected into BootReceiver and several ViewModels. Because it is wrapped in
     * DoubleCheck, all of them observe the same session object.
     */
    private Provider<BooksSession> booksSessionProvider;

    private Provider<RoomCashFlowStatementRepository> roomCashFlowStatementRepositoryProvider;

    private Provider<RoomEntryRepository> roomEntryRepositoryProvider;

    private Provider<RoomQuickFillCandidateRepository> roomQuickFillCandidateRepositoryProvider;

    private Provider<RoomLedgerRepository> roomLedgerRepositoryProvider;

    private Provider<RoomTrialBalanceRepository> roomTrialBalanceRepositoryProvider;

    private Provider<RoomIncomeStatementRepository> roomIncomeStatementRepositoryProvider;

    private Provider<RoomEquityStatementRepository> roomEquityStatementRepositoryProvider;

    /**
     * Aggregates eight other repositories. Asking for it first forces construction of all eight
     * singletons that do not yet exist.
     */
    private Provider<RoomReportRepository> roomReportRepositoryProvider;

    private Provider<ExportService> exportServiceProvider;

    private Provider<ImportService> importServiceProvider;

    private Provider<SampleBooks> sampleBooksProvider;

    /**
     * The module field is assigned before initialize(). That order keeps things correct even if a
     * provider is invoked during setup, since every SwitchingProvider case that needs a Context
     * reads this field.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Only assigns provider fields and builds nothing. Assignment order does not follow the ids,
     * and it need not, because a SwitchingProvider reads sibling fields only when get() is called,
     * after all fields are set. Wrapping in DoubleCheck caches the first result and returns it on
     * later calls, with locking so concurrent first calls still produce one instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Id 2 maps to the DatabaseManager case. The first get() on any repository reaches this
      // provider, creates the manager with the application context, and every later get() returns
      // that same object.
      this.databaseManagerProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseManager>(singletonCImpl, 2));
      this.roomReminderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomReminderRepository>(singletonCImpl, 1));
      this.roomTemplateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomTemplateRepository>(singletonCImpl, 3));
      // Id 0 builds NotificationService. Its first get() also triggers creation of the reminder
      // and template repositories, and through them the DatabaseManager.
      this.notificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationService>(singletonCImpl, 0));
      this.roomAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomAccountRepository>(singletonCImpl, 4));
      this.roomBalanceSheetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomBalanceSheetRepository>(singletonCImpl, 5));
      // Id 7 goes through the module's factory method rather than a constructor, so how the
      // database is opened lives in DatabaseModule, not in this file.
      this.provideJournalDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<JournalDatabase>(singletonCImpl, 7));
      // Id 6 builds RoomOwnerRepository. It is the only binding here that pulls in both
      // JournalDatabase and DatabaseManager.
      this.roomOwnerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomOwnerRepository>(singletonCImpl, 6));
      this.booksSessionProvider = DoubleCheck.provider(new SwitchingProvider<BooksSession>(singletonCImpl, 8));
      this.roomCashFlowStatementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomCashFlowStatementRepository>(singletonCImpl, 9));
      this.roomEntryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomEntryRepository>(singletonCImpl, 10));
      this.roomQuickFillCandidateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomQuickFillCandidateRepository>(singletonCImpl, 11));
      this.roomLedgerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomLedgerRepository>(singletonCImpl, 13));
      this.roomTrialBalanceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomTrialBalanceRepository>(singletonCImpl, 14));
      this.roomIncomeStatementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomIncomeStatementRepository>(singletonCImpl, 15));
      this.roomEquityStatementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomEquityStatementRepository>(singletonCImpl, 16));
      // Assigned after ids 13 to 16 but before 17 to 19. The position is irrelevant, because ids
      // 17 to 19 only read this field when their own get() runs.
      this.roomReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RoomReportRepository>(singletonCImpl, 12));
      this.exportServiceProvider = DoubleCheck.provider(new SwitchingProvider<ExportService>(singletonCImpl, 17));
      this.importServiceProvider = DoubleCheck.provider(new SwitchingProvider<ImportService>(singletonCImpl, 18));
      // Id 19 builds SampleBooks. Its only consumer in this file is the TestingViewModel.
      this.sampleBooksProvider = DoubleCheck.provider(new SwitchingProvider<SampleBooks>(singletonCImpl, 19));
    }

    /**
     * Fills JournalApp's injected members. It delegates to the private variant, which returns the
     * instance so the same helper could be chained.
     */
    @Override
    public void injectJournalApp(JournalApp journalApp) {
      injectJournalApp2(journalApp);
    }

    /**
     * Entry used for the broadcast receiver. Each call injects the current singletons into the
     * given instance, and repeated calls store the same objects again.
     */
    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
      injectBootReceiver2(bootReceiver);
    }

    /**
     * Returns an empty set, so no value is bound for this option and the library's default
     * behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call returns a new builder tied to this singleton component. Every retained component
     * built from it shares these singletons but has its own lifecycle provider.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call gives a new ServiceCBuilder. The service component built from it holds only a
     * reference back to this singleton.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The first call here creates NotificationService and its chain: application context,
     * RoomReminderRepository and RoomTemplateRepository, which both use DatabaseManager. Later
     * injections reuse that one instance.
     */
    private JournalApp injectJournalApp2(JournalApp instance) {
      JournalApp_MembersInjector.injectNotificationService(instance, notificationServiceProvider.get());
      return instance;
    }

    /**
     * NotificationService is the same object given to JournalApp, because both come from one
     * DoubleCheck provider. BooksSession's first get() also builds RoomOwnerRepository,
     * JournalDatabase and DatabaseManager if they do not exist yet.
     */
    private BootReceiver injectBootReceiver2(BootReceiver instance) {
      BootReceiver_MembersInjector.injectNotificationService(instance, notificationServiceProvider.get());
      BootReceiver_MembersInjector.injectBooksSession(instance, booksSessionProvider.get());
      return instance;
    }

    /**
     * One class covers all twenty singleton bindings. The int id selects a constructor at get()
     * time, which avoids a separate factory class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid values are 0 to 19, matching the switch cases below. Any other value reaches the
       * default branch and throws AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // NotificationService
          // Needs the application context plus the reminder and template repositories. Both
          // repositories are fetched through their own cached providers, so they are the same
          // instances later given to ExportService and ImportService.
          return (T) new NotificationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomReminderRepositoryProvider.get(), singletonCImpl.roomTemplateRepositoryProvider.get());

          case 1: // RoomReminderRepository
          return (T) new RoomReminderRepository(singletonCImpl.databaseManagerProvider.get());

          case 2: // DatabaseManager
          // Depends only on the application context. It is the root that most repositories share,
          // so it is created before any of them finishes construction.
          return (T) new DatabaseManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // RoomTemplateRepository
          return (T) new RoomTemplateRepository(singletonCImpl.databaseManagerProvider.get());

          case 4: // RoomAccountRepository
          return (T) new RoomAccountRepository(singletonCImpl.databaseManagerProvider.get());

          case 5: // RoomBalanceSheetRepository
          // Calling this with nothing built yet creates DatabaseManager, then RoomOwnerRepository,
          // which in turn creates JournalDatabase. Those three objects then serve every later
          // caller.
          return (T) new RoomBalanceSheetRepository(singletonCImpl.databaseManagerProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 6: // RoomOwnerRepository
          // Receives the context, the JournalDatabase singleton and the DatabaseManager singleton.
          // No other constructor in this switch takes JournalDatabase directly.
          return (T) new RoomOwnerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideJournalDatabaseProvider.get(), singletonCImpl.databaseManagerProvider.get());

          case 7: // JournalDatabase
          // Delegates to DatabaseModule's provider method with the application context. The result
          // is cast to T like every other case.
          return (T) DatabaseModule_ProvideJournalDatabaseFactory.provideJournalDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // BooksSession
          // BooksSession is built from the context, the owner repository and DatabaseManager. It
          // is the one object handed to BootReceiver, CreateOwnerViewModel, OwnerDetailViewModel,
          // BooksViewModel and TestingViewModel.
          return (T) new BooksSession(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.databaseManagerProvider.get());

          case 9: // RoomCashFlowStatementRepository
          return (T) new RoomCashFlowStatementRepository(singletonCImpl.databaseManagerProvider.get());

          case 10: // RoomEntryRepository
          return (T) new RoomEntryRepository(singletonCImpl.databaseManagerProvider.get());

          case 11: // RoomQuickFillCandidateRepository
          return (T) new RoomQuickFillCandidateRepository(singletonCImpl.databaseManagerProvider.get());

          case 12: // RoomReportRepository
          // Takes eight repositories in a fixed constructor order: account, ledger, entry, trial
          // balance, income, equity, balance sheet, cash flow. Swapping two arguments of the same
          // declared type would still compile, so the order here must match the constructor.
          return (T) new RoomReportRepository(singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomLedgerRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomTrialBalanceRepositoryProvider.get(), singletonCImpl.roomIncomeStatementRepositoryProvider.get(), singletonCImpl.roomEquityStatementRepositoryProvider.get(), singletonCImpl.roomBalanceSheetRepositoryProvider.get(), singletonCImpl.roomCashFlowStatementRepositoryProvider.get());

          case 13: // RoomLedgerRepository
          return (T) new RoomLedgerRepository(singletonCImpl.databaseManagerProvider.get());

          case 14: // RoomTrialBalanceRepository
          return (T) new RoomTrialBalanceRepository(singletonCImpl.databaseManagerProvider.get());

          case 15: // RoomIncomeStatementRepository
          return (T) new RoomIncomeStatementRepository(singletonCImpl.databaseManagerProvider.get());

          case 16: // RoomEquityStatementRepository
          return (T) new RoomEquityStatementRepository(singletonCImpl.databaseManagerProvider.get());

          case 17: // ExportService
          // Receives the context and ten repositories. Owner, account, entry, template and
          // reminder come first, then the five statement repositories, and each is the shared
          // singleton.
          return (T) new ExportService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomTemplateRepositoryProvider.get(), singletonCImpl.roomReminderRepositoryProvider.get(), singletonCImpl.roomTrialBalanceRepositoryProvider.get(), singletonCImpl.roomIncomeStatementRepositoryProvider.get(), singletonCImpl.roomEquityStatementRepositoryProvider.get(), singletonCImpl.roomBalanceSheetRepositoryProvider.get(), singletonCImpl.roomCashFlowStatementRepositoryProvider.get());

          case 18: // ImportService
          // Uses the context and the same five core repositories that ExportService takes first,
          // in the same order, but none of the statement repositories.
          return (T) new ImportService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomTemplateRepositoryProvider.get(), singletonCImpl.roomReminderRepositoryProvider.get());

          case 19: // SampleBooks
          // Combines DatabaseManager with account, entry, report and owner repositories. Building
          // it first therefore pulls in the whole report chain of eight repositories.
          return (T) new SampleBooks(singletonCImpl.databaseManagerProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomReportRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          // Reached only if a provider was created with an id outside 0 to 19. The thrown
          // AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for the retained component. The SavedStateHandleHolder must be supplied before build()
  // will succeed.
  private static final class ActivityRetainedCBuilder implements JournalApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails fast here with NullPointerException rather than later during build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was skipped.
      // Otherwise it creates a new retained component bound to the shared singleton.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Retained scope that outlives individual activity instances. It holds one cached lifecycle
  // object, and activity builders created from it all reference the same instance.
  private static final class ActivityRetainedCImpl extends JournalApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained component. Two retained components each get their own lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder is passed into initialize() only and is not kept as a field.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes id 0 produce one ActivityRetainedLifecycle per retained component.
      // Repeated getActivityRetainedLifecycle() calls therefore return the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // New builder per call, sharing this retained component. ViewModel builders made by
      // activities from it also refer back here.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through the library factory, and later calls return
      // the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switching pattern as the singleton provider, but only id 0 exists in this scope.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Obtains the lifecycle from the library's LifecycleModule factory. No app objects are
          // involved.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 means the provider was built with an unknown binding, so this
          // throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builder for the service scope. The Service instance is required before build().
  private static final class ServiceCBuilder implements JournalApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects null with NullPointerException. A later call replaces the earlier service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service when no service was given, then creates a
      // component tied to the shared singleton.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Service scope exposing no bindings of its own. The only state kept is the link to the
  // singleton component.
  private static final class ServiceCImpl extends JournalApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Creates activity components under one retained component, so activities in the same retained
  // scope share its lifecycle provider.
  private static final class ActivityCBuilder implements JournalApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws NullPointerException immediately.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException naming Activity if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Activity scope. It supplies the ViewModel factory machinery and the builders for fragment and
  // view components, each of which carries references to this activity and its ancestors.
  private static final class ActivityCImpl extends JournalApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Performs no injection. MainActivity receives nothing through this method.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Each call builds a fresh factory from the ViewModel key map and a new ViewModelCBuilder.
     * Hilt uses the keys to decide whether a requested ViewModel class is handled here, and the
     * builder to create a ViewModel component for each ViewModel instance.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Wraps the string-keyed map so it can be queried by Class, with entries looked up by class
      // name. The map is rebuilt on every call.
      return LazyClassKeyMap.<Boolean>of(buildKeySetMap());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder each time. The caller must supply both a SavedStateHandle and a
      // ViewModelLifecycle before build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New fragment builder per call. Fragments built from it reuse this activity component's
      // ViewModel factory through delegation.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // New view builder per call, linked to this activity, its retained component and the
      // singleton.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Lists all 33 ViewModel classes with the value each KeyModule.provide() returns. The initial
     * size 33 matches the entry count. A ViewModel added to buildHiltViewModelMap and the provider
     * switch must also be added here, or Hilt would not treat its class as managed by this
     * component.
     */
    private Map<String, Boolean> buildKeySetMap() {
      return MapBuilder.<String, Boolean>newMapBuilder(33).put(AccountDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountDetailViewModel_HiltModules.KeyModule.provide()).put(AccountListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountListViewModel_HiltModules.KeyModule.provide()).put(BalanceSheetDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BalanceSheetDetailViewModel_HiltModules.KeyModule.provide()).put(BalanceSheetListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BalanceSheetListViewModel_HiltModules.KeyModule.provide()).put(BooksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BooksViewModel_HiltModules.KeyModule.provide()).put(CashFlowStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CashFlowStatementDetailViewModel_HiltModules.KeyModule.provide()).put(CashFlowStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CashFlowStatementListViewModel_HiltModules.KeyModule.provide()).put(CreateAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateAccountViewModel_HiltModules.KeyModule.provide()).put(CreateEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateEntryViewModel_HiltModules.KeyModule.provide()).put(CreateOwnerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateOwnerViewModel_HiltModules.KeyModule.provide()).put(EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditAccountViewModel_HiltModules.KeyModule.provide()).put(EditOwnerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditOwnerViewModel_HiltModules.KeyModule.provide()).put(EntryDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EntryDetailViewModel_HiltModules.KeyModule.provide()).put(EntryListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EntryListViewModel_HiltModules.KeyModule.provide()).put(EquityStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EquityStatementDetailViewModel_HiltModules.KeyModule.provide()).put(EquityStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EquityStatementListViewModel_HiltModules.KeyModule.provide()).put(ExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExportViewModel_HiltModules.KeyModule.provide()).put(GenerateStatementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GenerateStatementsViewModel_HiltModules.KeyModule.provide()).put(ImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImportViewModel_HiltModules.KeyModule.provide()).put(IncomeStatementDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IncomeStatementDetailViewModel_HiltModules.KeyModule.provide()).put(IncomeStatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IncomeStatementListViewModel_HiltModules.KeyModule.provide()).put(LedgerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LedgerDetailViewModel_HiltModules.KeyModule.provide()).put(LedgerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LedgerListViewModel_HiltModules.KeyModule.provide()).put(OthersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OthersViewModel_HiltModules.KeyModule.provide()).put(OwnerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OwnerDetailViewModel_HiltModules.KeyModule.provide()).put(OwnerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OwnerListViewModel_HiltModules.KeyModule.provide()).put(QuickFillCandidatesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, QuickFillCandidatesViewModel_HiltModules.KeyModule.provide()).put(StatementListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StatementListViewModel_HiltModules.KeyModule.provide()).put(TemplateDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TemplateDetailViewModel_HiltModules.KeyModule.provide()).put(TemplateListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TemplateListViewModel_HiltModules.KeyModule.provide()).put(TestingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TestingViewModel_HiltModules.KeyModule.provide()).put(TrialBalanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrialBalanceDetailViewModel_HiltModules.KeyModule.provide()).put(TrialBalanceListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrialBalanceListViewModel_HiltModules.KeyModule.provide()).build();
    }

    /**
     * Builder for views attached directly to an activity. The View argument is mandatory.
     */
    private static final class ViewCBuilder implements JournalApp_HiltComponents.ViewC.Builder {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private View view;

      private ViewCBuilder(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public ViewCBuilder view(View view) {
        // Null views are rejected with NullPointerException at this point.
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public JournalApp_HiltComponents.ViewC build() {
        // Throws IllegalStateException naming View if view() was not called first.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
      }
    }

    /**
     * View scope with no bindings of its own. It only keeps references to its enclosing
     * components.
     */
    private static final class ViewCImpl extends JournalApp_HiltComponents.ViewC {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl = this;

      private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, View viewParam) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }
    }
  }

  // Builder for fragment components, carrying the singleton, retained and activity components down
  // to the fragment scope.
  private static final class FragmentCBuilder implements JournalApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException here rather than at build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.FragmentC build() {
      // Requires fragment() to have been called, otherwise it throws IllegalStateException naming
      // Fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Fragment scope. It has no ViewModel map of its own and relies on its parent activity component
  // for ViewModel creation.
  private static final class FragmentCImpl extends JournalApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments see exactly the same 33 ViewModel keys
      // and providers. Each call still builds a new factory object.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // New builder per call for views inside this fragment, passing along all four enclosing
      // components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Builder for views owned by a fragment. It carries the fragment component in addition to the
  // three ancestors.
  private static final class ViewWithFragmentCBuilder implements JournalApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null views are rejected with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Fragment-view scope with no bindings. It only keeps references to its ancestor components.
  private static final class ViewWithFragmentCImpl extends JournalApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Builder for one ViewModel component. Both a SavedStateHandle and a ViewModelLifecycle must be
  // set before build().
  private static final class ViewModelCBuilder implements JournalApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws NullPointerException immediately.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle throws NullPointerException immediately.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public JournalApp_HiltComponents.ViewModelC build() {
      // Checks the handle first and then the lifecycle. If both are missing, the
      // IllegalStateException names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Per-ViewModel scope holding one SavedStateHandle and 33 ViewModel providers. Each ViewModel
  // that takes a handle receives this component's handle.
  private static final class ViewModelCImpl extends JournalApp_HiltComponents.ViewModelC {
    /**
     * Stored so SwitchingProvider cases can pass it to ViewModel constructors. Cases 0, 2, 5, 7,
     * 8, 10 to 12, 14, 19, 21, 24, 28 and 31 use it.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AccountDetailViewModel> accountDetailViewModelProvider;

    private Provider<AccountListViewModel> accountListViewModelProvider;

    private Provider<BalanceSheetDetailViewModel> balanceSheetDetailViewModelProvider;

    private Provider<BalanceSheetListViewModel> balanceSheetListViewModelProvider;

    private Provider<BooksViewModel> booksViewModelProvider;

    private Provider<CashFlowStatementDetailViewModel> cashFlowStatementDetailViewModelProvider;

    private Provider<CashFlowStatementListViewModel> cashFlowStatementListViewModelProvider;

    private Provider<CreateAccountViewModel> createAccountViewModelProvider;

    private Provider<CreateEntryViewModel> createEntryViewModelProvider;

    private Provider<CreateOwnerViewModel> createOwnerViewModelProvider;

    private Provider<EditAccountViewModel> editAccountViewModelProvider;

    private Provider<EditOwnerViewModel> editOwnerViewModelProvider;

    private Provider<EntryDetailViewModel> entryDetailViewModelProvider;

    private Provider<EntryListViewModel> entryListViewModelProvider;

    private Provider<EquityStatementDetailViewModel> equityStatementDetailViewModelProvider;

    private Provider<EquityStatementListViewModel> equityStatementListViewModelProvider;

    private Provider<ExportViewModel> exportViewModelProvider;

    private Provider<GenerateStatementsViewModel> generateStatementsViewModelProvider;

    private Provider<ImportViewModel> importViewModelProvider;

    private Provider<IncomeStatementDetailViewModel> incomeStatementDetailViewModelProvider;

    private Provider<IncomeStatementListViewModel> incomeStatementListViewModelProvider;

    private Provider<LedgerDetailViewModel> ledgerDetailViewModelProvider;

    private Provider<LedgerListViewModel> ledgerListViewModelProvider;

    private Provider<OthersViewModel> othersViewModelProvider;

    private Provider<OwnerDetailViewModel> ownerDetailViewModelProvider;

    private Provider<OwnerListViewModel> ownerListViewModelProvider;

    private Provider<QuickFillCandidatesViewModel> quickFillCandidatesViewModelProvider;

    private Provider<StatementListViewModel> statementListViewModelProvider;

    private Provider<TemplateDetailViewModel> templateDetailViewModelProvider;

    private Provider<TemplateListViewModel> templateListViewModelProvider;

    private Provider<TestingViewModel> testingViewModelProvider;

    private Provider<TrialBalanceDetailViewModel> trialBalanceDetailViewModelProvider;

    private Provider<TrialBalanceListViewModel> trialBalanceListViewModelProvider;

    /**
     * Both initializers must run before the maps are built. Otherwise buildHiltViewModelMap would
     * store null providers for the unset fields.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Sets ids 0 to 24, with the remaining eight left to initialize2(). These providers are not
     * wrapped in DoubleCheck, so each get() constructs a new ViewModel while its repository
     * arguments remain shared singletons.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountDetailViewModelProvider = new SwitchingProvider<AccountDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountListViewModelProvider = new SwitchingProvider<AccountListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.balanceSheetDetailViewModelProvider = new SwitchingProvider<BalanceSheetDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.balanceSheetListViewModelProvider = new SwitchingProvider<BalanceSheetListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.booksViewModelProvider = new SwitchingProvider<BooksViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cashFlowStatementDetailViewModelProvider = new SwitchingProvider<CashFlowStatementDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.cashFlowStatementListViewModelProvider = new SwitchingProvider<CashFlowStatementListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.createAccountViewModelProvider = new SwitchingProvider<CreateAccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.createEntryViewModelProvider = new SwitchingProvider<CreateEntryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.createOwnerViewModelProvider = new SwitchingProvider<CreateOwnerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.editAccountViewModelProvider = new SwitchingProvider<EditAccountViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.editOwnerViewModelProvider = new SwitchingProvider<EditOwnerViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.entryDetailViewModelProvider = new SwitchingProvider<EntryDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.entryListViewModelProvider = new SwitchingProvider<EntryListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.equityStatementDetailViewModelProvider = new SwitchingProvider<EquityStatementDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.equityStatementListViewModelProvider = new SwitchingProvider<EquityStatementListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.exportViewModelProvider = new SwitchingProvider<ExportViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.generateStatementsViewModelProvider = new SwitchingProvider<GenerateStatementsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.importViewModelProvider = new SwitchingProvider<ImportViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.incomeStatementDetailViewModelProvider = new SwitchingProvider<IncomeStatementDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.incomeStatementListViewModelProvider = new SwitchingProvider<IncomeStatementListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.ledgerDetailViewModelProvider = new SwitchingProvider<LedgerDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.ledgerListViewModelProvider = new SwitchingProvider<LedgerListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.othersViewModelProvider = new SwitchingProvider<OthersViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.ownerDetailViewModelProvider = new SwitchingProvider<OwnerDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Completes the provider fields with ids 25 to 32. Together with initialize() this gives 33
     * providers, matching both maps' sizes.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.ownerListViewModelProvider = new SwitchingProvider<OwnerListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.quickFillCandidatesViewModelProvider = new SwitchingProvider<QuickFillCandidatesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.statementListViewModelProvider = new SwitchingProvider<StatementListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.templateDetailViewModelProvider = new SwitchingProvider<TemplateDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.templateListViewModelProvider = new SwitchingProvider<TemplateListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.testingViewModelProvider = new SwitchingProvider<TestingViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.trialBalanceDetailViewModelProvider = new SwitchingProvider<TrialBalanceDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.trialBalanceListViewModelProvider = new SwitchingProvider<TrialBalanceListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * Wraps the provider map for lookup by class name. The map is rebuilt on every call and its
     * provider objects are this component's fields.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(buildHiltViewModelMap());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so no ViewModel in this component is created through assisted injection.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Pairs each ViewModel class name with its provider field, 33 in all. The names must match
     * those in buildKeySetMap, and each field must be the provider whose id builds that class.
     */
    private Map buildHiltViewModelMap() {
      return MapBuilder.<String, Object>newMapBuilder(33).put(AccountDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, accountDetailViewModelProvider).put(AccountListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, accountListViewModelProvider).put(BalanceSheetDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, balanceSheetDetailViewModelProvider).put(BalanceSheetListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, balanceSheetListViewModelProvider).put(BooksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, booksViewModelProvider).put(CashFlowStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, cashFlowStatementDetailViewModelProvider).put(CashFlowStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, cashFlowStatementListViewModelProvider).put(CreateAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createAccountViewModelProvider).put(CreateEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createEntryViewModelProvider).put(CreateOwnerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createOwnerViewModelProvider).put(EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, editAccountViewModelProvider).put(EditOwnerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, editOwnerViewModelProvider).put(EntryDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryDetailViewModelProvider).put(EntryListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryListViewModelProvider).put(EquityStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, equityStatementDetailViewModelProvider).put(EquityStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, equityStatementListViewModelProvider).put(ExportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, exportViewModelProvider).put(GenerateStatementsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, generateStatementsViewModelProvider).put(ImportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, importViewModelProvider).put(IncomeStatementDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, incomeStatementDetailViewModelProvider).put(IncomeStatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, incomeStatementListViewModelProvider).put(LedgerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ledgerDetailViewModelProvider).put(LedgerListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ledgerListViewModelProvider).put(OthersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, othersViewModelProvider).put(OwnerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ownerDetailViewModelProvider).put(OwnerListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ownerListViewModelProvider).put(QuickFillCandidatesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, quickFillCandidatesViewModelProvider).put(StatementListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, statementListViewModelProvider).put(TemplateDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, templateDetailViewModelProvider).put(TemplateListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, templateListViewModelProvider).put(TestingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, testingViewModelProvider).put(TrialBalanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, trialBalanceDetailViewModelProvider).put(TrialBalanceListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, trialBalanceListViewModelProvider).build();
    }

    /**
     * Per-ViewModel-component provider. The id selects which ViewModel to construct, and it reads
     * the handle from viewModelCImpl and repositories from singletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values are 0 to 32, each matching a case below. Any other value throws
       * AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // AccountDetailViewModel
          // Needs the application context, the component's handle and the account repository.
          return (T) new AccountDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.roomAccountRepositoryProvider.get());

          case 1: // AccountListViewModel
          // Uses only the account repository, with no handle and no context.
          return (T) new AccountListViewModel(singletonCImpl.roomAccountRepositoryProvider.get());

          case 2: // BalanceSheetDetailViewModel
          // Combines the handle with balance sheet and owner repositories. Building the balance
          // sheet repository first also builds the owner repository it depends on, so both
          // arguments are the same owner repository instance.
          return (T) new BalanceSheetDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomBalanceSheetRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 3: // BalanceSheetListViewModel
          return (T) new BalanceSheetListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomBalanceSheetRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 4: // BooksViewModel
          // Takes only BooksSession, the same instance BootReceiver receives.
          return (T) new BooksViewModel(singletonCImpl.booksSessionProvider.get());

          case 5: // CashFlowStatementDetailViewModel
          return (T) new CashFlowStatementDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomCashFlowStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 6: // CashFlowStatementListViewModel
          return (T) new CashFlowStatementListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomCashFlowStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 7: // CreateAccountViewModel
          return (T) new CreateAccountViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomAccountRepositoryProvider.get());

          case 8: // CreateEntryViewModel
          // The heaviest ViewModel, with the handle plus six repositories. Its report repository
          // argument, if not yet built, forces creation of all eight repositories that
          // RoomReportRepository aggregates.
          return (T) new CreateEntryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.roomTemplateRepositoryProvider.get(), singletonCImpl.roomQuickFillCandidateRepositoryProvider.get(), singletonCImpl.roomReportRepositoryProvider.get());

          case 9: // CreateOwnerViewModel
          // Receives the owner repository and the shared BooksSession, but no handle.
          return (T) new CreateOwnerViewModel(singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.booksSessionProvider.get());

          case 10: // EditAccountViewModel
          return (T) new EditAccountViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomAccountRepositoryProvider.get());

          case 11: // EditOwnerViewModel
          // Unlike most ViewModels it takes DatabaseManager directly, alongside the handle and
          // owner repository.
          return (T) new EditOwnerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.databaseManagerProvider.get());

          case 12: // EntryDetailViewModel
          // Uses the handle with entry, owner and template repositories.
          return (T) new EntryDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.roomTemplateRepositoryProvider.get());

          case 13: // EntryListViewModel
          // Entry and owner repositories only, with no handle.
          return (T) new EntryListViewModel(singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 14: // EquityStatementDetailViewModel
          // The handle plus equity statement and owner repositories.
          return (T) new EquityStatementDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomEquityStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 15: // EquityStatementListViewModel
          // The context plus equity statement and owner repositories, following the same shape as
          // the other statement list ViewModels.
          return (T) new EquityStatementListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomEquityStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 16: // ExportViewModel
          // Gets ExportService through its singleton provider, so asking for this ViewModel first
          // builds the service and its ten repositories.
          return (T) new ExportViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.exportServiceProvider.get());

          case 17: // GenerateStatementsViewModel
          // Report, entry and owner repositories, without context or handle.
          return (T) new GenerateStatementsViewModel(singletonCImpl.roomReportRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 18: // ImportViewModel
          // Takes the context and ImportService. Building the service first also creates the five
          // repositories it takes.
          return (T) new ImportViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.importServiceProvider.get());

          case 19: // IncomeStatementDetailViewModel
          // The handle plus income statement and owner repositories.
          return (T) new IncomeStatementDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomIncomeStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 20: // IncomeStatementListViewModel
          // The context plus income statement and owner repositories.
          return (T) new IncomeStatementListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomIncomeStatementRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 21: // LedgerDetailViewModel
          // The handle with ledger, account, entry and owner repositories.
          return (T) new LedgerDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomLedgerRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomEntryRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 22: // LedgerListViewModel
          // The context with ledger, account and owner repositories, but not the entry repository
          // that the detail view takes.
          return (T) new LedgerListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomLedgerRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 23: // OthersViewModel
          // Only the context and owner repository.
          return (T) new OthersViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 24: // OwnerDetailViewModel
          // The handle, owner repository and shared BooksSession.
          return (T) new OwnerDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomOwnerRepositoryProvider.get(), singletonCImpl.booksSessionProvider.get());

          case 25: // OwnerListViewModel
          // Owner repository alone.
          return (T) new OwnerListViewModel(singletonCImpl.roomOwnerRepositoryProvider.get());

          case 26: // QuickFillCandidatesViewModel
          // Quick fill candidate and account repositories, with no handle.
          return (T) new QuickFillCandidatesViewModel(singletonCImpl.roomQuickFillCandidateRepositoryProvider.get(), singletonCImpl.roomAccountRepositoryProvider.get());

          case 27: // StatementListViewModel
          // The only ViewModel here built with no arguments at all.
          return (T) new StatementListViewModel();

          case 28: // TemplateDetailViewModel
          // Shares the NotificationService singleton with JournalApp and BootReceiver, alongside
          // the handle and the template and reminder repositories.
          return (T) new TemplateDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomTemplateRepositoryProvider.get(), singletonCImpl.roomReminderRepositoryProvider.get(), singletonCImpl.notificationServiceProvider.get());

          case 29: // TemplateListViewModel
          // Template repository only.
          return (T) new TemplateListViewModel(singletonCImpl.roomTemplateRepositoryProvider.get());

          case 30: // TestingViewModel
          // SampleBooks and BooksSession. It is the only consumer of SampleBooks in this file.
          return (T) new TestingViewModel(singletonCImpl.sampleBooksProvider.get(), singletonCImpl.booksSessionProvider.get());

          case 31: // TrialBalanceDetailViewModel
          // The handle plus trial balance and owner repositories.
          return (T) new TrialBalanceDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.roomTrialBalanceRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          case 32: // TrialBalanceListViewModel
          // The context plus trial balance and owner repositories.
          return (T) new TrialBalanceListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.roomTrialBalanceRepositoryProvider.get(), singletonCImpl.roomOwnerRepositoryProvider.get());

          // Thrown only for an id outside 0 to 32, carrying the bad id in the AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
