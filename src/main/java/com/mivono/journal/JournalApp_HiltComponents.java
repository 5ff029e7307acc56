/*
 * Declares the dependency-injection component tree as nested Dagger types, with SingletonC as the
 * root and, beneath it, ActivityRetainedC and ServiceC; ActivityRetainedC holds ActivityC and
 * ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. Each
 * parent reaches a child through a builder module: the module names the child in its subcomponents
 * list and binds the child's nested Builder to the matching Hilt builder type. The entry-point
 * interfaces each component implements are how Hilt's managers fetch those builders and view model
 * factories at run time. The app's own DatabaseModule and RepositoryModule sit in the root, so
 * their bindings are visible in every child component.
 */
package com.mivono.journal;

import com.mivono.journal.di.DatabaseModule;
import com.mivono.journal.di.RepositoryModule;
import com.mivono.journal.notification.BootReceiver_GeneratedInjector;
import com.mivono.journal.ui.accounts.AccountDetailViewModel_HiltModules;
import com.mivono.journal.ui.accounts.AccountListViewModel_HiltModules;
import com.mivono.journal.ui.accounts.CreateAccountViewModel_HiltModules;
import com.mivono.journal.ui.accounts.EditAccountViewModel_HiltModules;
import com.mivono.journal.ui.entries.CreateEntryViewModel_HiltModules;
import com.mivono.journal.ui.entries.EntryDetailViewModel_HiltModules;
import com.mivono.journal.ui.entries.EntryListViewModel_HiltModules;
import com.mivono.journal.ui.export.ExportViewModel_HiltModules;
import com.mivono.journal.ui.import_.ImportViewModel_HiltModules;
import com.mivono.journal.ui.ledgers.LedgerDetailViewModel_HiltModules;
import com.mivono.journal.ui.ledgers.LedgerListViewModel_HiltModules;
import com.mivono.journal.ui.navigation.BooksViewModel_HiltModules;
import com.mivono.journal.ui.others.OthersViewModel_HiltModules;
import com.mivono.journal.ui.others.QuickFillCandidatesViewModel_HiltModules;
import com.mivono.journal.ui.others.TestingViewModel_HiltModules;
import com.mivono.journal.ui.owners.CreateOwnerViewModel_HiltModules;
import com.mivono.journal.ui.owners.EditOwnerViewModel_HiltModules;
import com.mivono.journal.ui.owners.OwnerDetailViewModel_HiltModules;
import com.mivono.journal.ui.owners.OwnerListViewModel_HiltModules;
import com.mivono.journal.ui.statements.BalanceSheetDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.BalanceSheetListViewModel_HiltModules;
import com.mivono.journal.ui.statements.CashFlowStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.CashFlowStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.EquityStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.EquityStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.GenerateStatementsViewModel_HiltModules;
import com.mivono.journal.ui.statements.IncomeStatementDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.IncomeStatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.StatementListViewModel_HiltModules;
import com.mivono.journal.ui.statements.TrialBalanceDetailViewModel_HiltModules;
import com.mivono.journal.ui.statements.TrialBalanceListViewModel_HiltModules;
import com.mivono.journal.ui.templates.TemplateDetailViewModel_HiltModules;
import com.mivono.journal.ui.templates.TemplateListViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class JournalApp_HiltComponents {
  /**
   * The private constructor means the class is never instantiated; it only groups the nested
   * component and module types.
   */
  private JournalApp_HiltComponents() {
  }

  /**
   * Naming ViewWithFragmentC here makes its Builder injectable in the component that installs this
   * module, which is FragmentC.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        JournalApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC always has an ActivityC as its parent and sees its
   * bindings.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(JournalApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views are injected from activity-level bindings, without any
   * fragment's bindings.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(JournalApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so each ViewModelC hangs off the
   * retained scope, which Hilt keeps across configuration changes.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(JournalApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so a new ActivityC can be built under the same retained parent
   * each time the activity is recreated.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(JournalApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making the retained scope a direct child of the app-wide root.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        JournalApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services see the singleton bindings but none of the activity-side
   * ones.
   */
  @dagger.Module(
      subcomponents = JournalApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(JournalApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * A leaf component with no modules and no injector interfaces, so it only offers what it
   * inherits from FragmentC and above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * FragmentEntryPoint lets Hilt pull view model factory settings for a fragment from here, and
   * the ViewWithFragment builder entry point lets the view manager start a child. No injector
   * interface is listed here, so no fragment type receives member injection from this component.
   */
  @Subcomponent(
      modules = JournalApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf with no modules or injector interfaces; it serves views from activity-level bindings
   * only.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each view model class listed here has a BindsModule installed in this component and a
   * KeyModule in ActivityRetainedC; keep the two lists in step when adding or removing a view
   * model. The library ViewModelModule and ViewModelFactoriesEntryPoint let HiltViewModelFactory
   * read the bound view models out of this component when it builds one.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AccountDetailViewModel_HiltModules.BindsModule.class,
          AccountListViewModel_HiltModules.BindsModule.class,
          BalanceSheetDetailViewModel_HiltModules.BindsModule.class,
          BalanceSheetListViewModel_HiltModules.BindsModule.class,
          BooksViewModel_HiltModules.BindsModule.class,
          CashFlowStatementDetailViewModel_HiltModules.BindsModule.class,
          CashFlowStatementListViewModel_HiltModules.BindsModule.class,
          CreateAccountViewModel_HiltModules.BindsModule.class,
          CreateEntryViewModel_HiltModules.BindsModule.class,
          CreateOwnerViewModel_HiltModules.BindsModule.class,
          EditAccountViewModel_HiltModules.BindsModule.class,
          EditOwnerViewModel_HiltModules.BindsModule.class,
          EntryDetailViewModel_HiltModules.BindsModule.class,
          EntryListViewModel_HiltModules.BindsModule.class,
          EquityStatementDetailViewModel_HiltModules.BindsModule.class,
          EquityStatementListViewModel_HiltModules.BindsModule.class,
          ExportViewModel_HiltModules.BindsModule.class,
          GenerateStatementsViewModel_HiltModules.BindsModule.class,
          ImportViewModel_HiltModules.BindsModule.class,
          IncomeStatementDetailViewModel_HiltModules.BindsModule.class,
          IncomeStatementListViewModel_HiltModules.BindsModule.class,
          LedgerDetailViewModel_HiltModules.BindsModule.class,
          LedgerListViewModel_HiltModules.BindsModule.class,
          OthersViewModel_HiltModules.BindsModule.class,
          OwnerDetailViewModel_HiltModules.BindsModule.class,
          OwnerListViewModel_HiltModules.BindsModule.class,
          QuickFillCandidatesViewModel_HiltModules.BindsModule.class,
          StatementListViewModel_HiltModules.BindsModule.class,
          TemplateDetailViewModel_HiltModules.BindsModule.class,
          TemplateListViewModel_HiltModules.BindsModule.class,
          TestingViewModel_HiltModules.BindsModule.class,
          TrialBalanceDetailViewModel_HiltModules.BindsModule.class,
          TrialBalanceListViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Handed to parents through ViewModelCBuilderModule; it adds nothing to the library builder
    // type.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implementing MainActivity_GeneratedInjector is what lets MainActivity receive its fields from
   * activity-scoped bindings. The two view model entry points let Hilt build the activity's
   * default view model factory from here, and the FragmentC and ViewC builder modules feed the two
   * builder entry points.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Reached by ActivityComponentManager through ActivityRetainedC's builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds one KeyModule per view model, paired with the BindsModules in ViewModelC, together with
   * the library modules for the retained lifecycle and saved state. Installing these here makes
   * them visible to every ViewModelC built below this component.
   * ActivityComponentBuilderEntryPoint is how ActivityComponentManager gets a fresh ActivityC
   * builder from a retained instance.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AccountDetailViewModel_HiltModules.KeyModule.class,
          AccountListViewModel_HiltModules.KeyModule.class,
          BalanceSheetDetailViewModel_HiltModules.KeyModule.class,
          BalanceSheetListViewModel_HiltModules.KeyModule.class,
          BooksViewModel_HiltModules.KeyModule.class,
          CashFlowStatementDetailViewModel_HiltModules.KeyModule.class,
          CashFlowStatementListViewModel_HiltModules.KeyModule.class,
          CreateAccountViewModel_HiltModules.KeyModule.class,
          CreateEntryViewModel_HiltModules.KeyModule.class,
          CreateOwnerViewModel_HiltModules.KeyModule.class,
          EditAccountViewModel_HiltModules.KeyModule.class,
          EditOwnerViewModel_HiltModules.KeyModule.class,
          EntryDetailViewModel_HiltModules.KeyModule.class,
          EntryListViewModel_HiltModules.KeyModule.class,
          EquityStatementDetailViewModel_HiltModules.KeyModule.class,
          EquityStatementListViewModel_HiltModules.KeyModule.class,
          ExportViewModel_HiltModules.KeyModule.class,
          GenerateStatementsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ImportViewModel_HiltModules.KeyModule.class,
          IncomeStatementDetailViewModel_HiltModules.KeyModule.class,
          IncomeStatementListViewModel_HiltModules.KeyModule.class,
          LedgerDetailViewModel_HiltModules.KeyModule.class,
          LedgerListViewModel_HiltModules.KeyModule.class,
          OthersViewModel_HiltModules.KeyModule.class,
          OwnerDetailViewModel_HiltModules.KeyModule.class,
          OwnerListViewModel_HiltModules.KeyModule.class,
          QuickFillCandidatesViewModel_HiltModules.KeyModule.class,
          StatementListViewModel_HiltModules.KeyModule.class,
          TemplateDetailViewModel_HiltModules.KeyModule.class,
          TemplateListViewModel_HiltModules.KeyModule.class,
          TestingViewModel_HiltModules.KeyModule.class,
          TrialBalanceDetailViewModel_HiltModules.KeyModule.class,
          TrialBalanceListViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound by ActivityRetainedCBuilderModule in SingletonC and fetched through the root's
    // retained-builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * No injector interface is listed, so no service gets member injection here; SingletonC hands
   * out its builder through ServiceComponentBuilderEntryPoint.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Adds nothing to the library builder type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoryModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements JournalApp_GeneratedInjector,
      BootReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }
}
