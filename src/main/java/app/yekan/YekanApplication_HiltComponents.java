/*
 * Declares the application's Hilt component tree. SingletonC is the root, with ActivityRetainedC
 * and ServiceC beneath it, ActivityC and ViewModelC beneath the retained component, FragmentC and
 * ViewC beneath ActivityC, and ViewWithFragmentC beneath FragmentC. Each parent-child link comes
 * from an empty builder module whose subcomponents attribute names the child; the parent lists
 * that module. A child sees every binding of its ancestors but none of its siblings'. Scope
 * annotations give one instance of a scoped binding per component, and the injector and entry
 * point interfaces decide which Android classes and lookups each level serves.
 */
package app.yekan;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import app.yekan.data.sync.SyncWorker_HiltModule;
import app.yekan.di.AppModule;
import app.yekan.di.DatabaseModule;
import app.yekan.di.NetworkModule;
import app.yekan.di.RepositoryModule;
import app.yekan.di.UtilsModule;
import app.yekan.fcm.YekanFirebaseMessagingService_GeneratedInjector;
import app.yekan.notifications.FinancialReminderAlarmActivity_GeneratedInjector;
import app.yekan.notifications.FinancialReminderReceiver_GeneratedInjector;
import app.yekan.presentation.accounts.AccountDetailViewModel_HiltModules;
import app.yekan.presentation.accounts.AccountPermissionViewModel_HiltModules;
import app.yekan.presentation.accounts.AccountViewModel_HiltModules;
import app.yekan.presentation.accounts.ShareAccountViewModel_HiltModules;
import app.yekan.presentation.analytics.AnalyticsFilterSettingsViewModel_HiltModules;
import app.yekan.presentation.analytics.AnalyticsViewModel_HiltModules;
import app.yekan.presentation.analytics.WidgetCashFlowTrendViewModel_HiltModules;
import app.yekan.presentation.analytics.WidgetCategoryInsightViewModel_HiltModules;
import app.yekan.presentation.analytics.WidgetFinancialSummaryViewModel_HiltModules;
import app.yekan.presentation.auth.AuthViewModel_HiltModules;
import app.yekan.presentation.billing.PlansViewModel_HiltModules;
import app.yekan.presentation.blog.WidgetBlogViewModel_HiltModules;
import app.yekan.presentation.calendar.FinancialCalendarViewModel_HiltModules;
import app.yekan.presentation.categories.CategoryViewModel_HiltModules;
import app.yekan.presentation.components.SmsServicesViewModel_HiltModules;
import app.yekan.presentation.components.TestSmsParserViewModel_HiltModules;
import app.yekan.presentation.developer.BankIconDiagnosticsViewModel_HiltModules;
import app.yekan.presentation.developer.DeveloperDatabaseViewModel_HiltModules;
import app.yekan.presentation.developer.DeveloperViewModel_HiltModules;
import app.yekan.presentation.developer.EntitlementDiagnosticsViewModel_HiltModules;
import app.yekan.presentation.developer.HttpLogViewModel_HiltModules;
import app.yekan.presentation.developer.PendingSyncEventsViewModel_HiltModules;
import app.yekan.presentation.filter.FilterViewModel_HiltModules;
import app.yekan.presentation.importexport.ImportExportViewModel_HiltModules;
import app.yekan.presentation.intro.IntroViewModel_HiltModules;
import app.yekan.presentation.main.MainViewModel_HiltModules;
import app.yekan.presentation.main.NetworkViewModel_HiltModules;
import app.yekan.presentation.main.UpdatePreferencesEntryPoint;
import app.yekan.presentation.notifications.NotificationsViewModel_HiltModules;
import app.yekan.presentation.obligations.ObligationsViewModel_HiltModules;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel_HiltModules;
import app.yekan.presentation.persons.PersonDetailViewModel_HiltModules;
import app.yekan.presentation.persons.PersonViewModel_HiltModules;
import app.yekan.presentation.savings.SavingsGoalsViewModel_HiltModules;
import app.yekan.presentation.settings.SettingsViewModel_HiltModules;
import app.yekan.presentation.sync.InitialSyncProgressViewModel_HiltModules;
import app.yekan.presentation.tags.TagViewModel_HiltModules;
import app.yekan.presentation.transactionpage.TransactionsViewModel_HiltModules;
import app.yekan.presentation.transactions.TempTransactionsViewModel_HiltModules;
import app.yekan.presentation.transactions.TemporarySmsTransactionsViewModel_HiltModules;
import app.yekan.presentation.transactions.TransactionViewModel_HiltModules;
import app.yekan.presentation.transactions.ai.AiTransactionViewModel_HiltModules;
import app.yekan.presentation.wallets.SetWalletBalanceViewModel_HiltModules;
import app.yekan.presentation.wallets.SmsCountViewModel_HiltModules;
import app.yekan.presentation.wallets.WalletViewModel_HiltModules;
import app.yekan.services.SmsBroadcastReceiver;
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint;
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint;

import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holder for the tree, with no state of its own. Its nested types only declare the modules,
 * scopes, injectors and builders each level carries, for Dagger to implement.
 */
public final class YekanApplication_HiltComponents {

  @Module(
      subcomponents = YekanApplication_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Registers ActivityC as a child; because ActivityRetainedC lists this module, each activity
   * component is created beneath a retained component.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  /**
   * Registers ViewModelC under ActivityRetainedC, so ViewModel bindings reach retained and
   * singleton bindings but not activity-scoped ones from the sibling ActivityC.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  /**
   * Registers ServiceC directly under SingletonC, so services skip the retained and activity
   * levels.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  /**
   * Registers FragmentC as a child of ActivityC, which lists this module.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  /**
   * Registers ViewC under ActivityC, for views tied to an activity rather than a fragment.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  /**
   * Registers ViewWithFragmentC under FragmentC, the view level used when a view belongs to a
   * fragment.
   */
  @Module(
      subcomponents = YekanApplication_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          SyncWorker_HiltModule.class,
          UtilsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements YekanApplication_GeneratedInjector,
      FinancialReminderReceiver_GeneratedInjector,
      UpdatePreferencesEntryPoint,
      SmsBroadcastReceiver.SmsBroadcastReceiverEntryPoint,
      YekanBottomSheetManagerEntryPoint,
      YekanSnackbarManagerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          AccountDetailViewModel_HiltModules.BindsModule.class,
          AccountPermissionViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          ActiveAccountCapabilitiesViewModel_HiltModules.BindsModule.class,
          AiTransactionViewModel_HiltModules.BindsModule.class,
          AnalyticsFilterSettingsViewModel_HiltModules.BindsModule.class,
          AnalyticsViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BankIconDiagnosticsViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          DeveloperDatabaseViewModel_HiltModules.BindsModule.class,
          DeveloperViewModel_HiltModules.BindsModule.class,
          EntitlementDiagnosticsViewModel_HiltModules.BindsModule.class,
          FilterViewModel_HiltModules.BindsModule.class,
          FinancialCalendarViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HttpLogViewModel_HiltModules.BindsModule.class,
          ImportExportViewModel_HiltModules.BindsModule.class,
          InitialSyncProgressViewModel_HiltModules.BindsModule.class,
          IntroViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NetworkViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          ObligationsViewModel_HiltModules.BindsModule.class,
          PendingSyncEventsViewModel_HiltModules.BindsModule.class,
          PersonDetailViewModel_HiltModules.BindsModule.class,
          PersonViewModel_HiltModules.BindsModule.class,
          PlansViewModel_HiltModules.BindsModule.class,
          SavingsGoalsViewModel_HiltModules.BindsModule.class,
          SetWalletBalanceViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShareAccountViewModel_HiltModules.BindsModule.class,
          SmsCountViewModel_HiltModules.BindsModule.class,
          SmsServicesViewModel_HiltModules.BindsModule.class,
          TagViewModel_HiltModules.BindsModule.class,
          TempTransactionsViewModel_HiltModules.BindsModule.class,
          TemporarySmsTransactionsViewModel_HiltModules.BindsModule.class,
          TestSmsParserViewModel_HiltModules.BindsModule.class,
          TransactionViewModel_HiltModules.BindsModule.class,
          TransactionsViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          WidgetBlogViewModel_HiltModules.BindsModule.class,
          WidgetCashFlowTrendViewModel_HiltModules.BindsModule.class,
          WidgetCategoryInsightViewModel_HiltModules.BindsModule.class,
          WidgetFinancialSummaryViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The ViewModel factory creates this component through ViewModelComponentBuilder, supplying
    // the SavedStateHandle and ViewModel lifecycle before build.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of FragmentC, so views built through it can see fragment-scoped bindings; it adds no
   * modules or injectors of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewComponentManager uses this builder, binding the View instance before build.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One per service instance, parented by SingletonC. It injects YekanFirebaseMessagingService,
   * which therefore sees only singleton and service-scoped bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements YekanFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceComponentManager obtains this builder from SingletonC's entry point and binds the
     * Service before build.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Survives configuration changes of one activity, so state bound here outlives activity
   * recreation. Its KeyModules supply the set of Hilt ViewModel keys the activity's factory checks
   * before building ViewModelC. The lifecycle and SavedStateHandle modules provide retained
   * lifecycle and saved state. The last two modules make ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          AccountDetailViewModel_HiltModules.KeyModule.class,
          AccountPermissionViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          ActiveAccountCapabilitiesViewModel_HiltModules.KeyModule.class,
          AiTransactionViewModel_HiltModules.KeyModule.class,
          AnalyticsFilterSettingsViewModel_HiltModules.KeyModule.class,
          AnalyticsViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BankIconDiagnosticsViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          DeveloperDatabaseViewModel_HiltModules.KeyModule.class,
          DeveloperViewModel_HiltModules.KeyModule.class,
          EntitlementDiagnosticsViewModel_HiltModules.KeyModule.class,
          FilterViewModel_HiltModules.KeyModule.class,
          FinancialCalendarViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HttpLogViewModel_HiltModules.KeyModule.class,
          ImportExportViewModel_HiltModules.KeyModule.class,
          InitialSyncProgressViewModel_HiltModules.KeyModule.class,
          IntroViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NetworkViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          ObligationsViewModel_HiltModules.KeyModule.class,
          PendingSyncEventsViewModel_HiltModules.KeyModule.class,
          PersonDetailViewModel_HiltModules.KeyModule.class,
          PersonViewModel_HiltModules.KeyModule.class,
          PlansViewModel_HiltModules.KeyModule.class,
          SavingsGoalsViewModel_HiltModules.KeyModule.class,
          SetWalletBalanceViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShareAccountViewModel_HiltModules.KeyModule.class,
          SmsCountViewModel_HiltModules.KeyModule.class,
          SmsServicesViewModel_HiltModules.KeyModule.class,
          TagViewModel_HiltModules.KeyModule.class,
          TempTransactionsViewModel_HiltModules.KeyModule.class,
          TemporarySmsTransactionsViewModel_HiltModules.KeyModule.class,
          TestSmsParserViewModel_HiltModules.KeyModule.class,
          TransactionViewModel_HiltModules.KeyModule.class,
          TransactionsViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          WidgetBlogViewModel_HiltModules.KeyModule.class,
          WidgetCashFlowTrendViewModel_HiltModules.KeyModule.class,
          WidgetCategoryInsightViewModel_HiltModules.KeyModule.class,
          WidgetFinancialSummaryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The retained component manager reaches this builder through SingletonC's
    // ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity instance, and it injects MainActivity and FinancialReminderAlarmActivity. Its
   * default-factory module and entry points give those activities a ViewModel factory wired to the
   * retained component. The builder entry points let fragment and view components be created from
   * here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      FinancialReminderAlarmActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager gets this builder from the retained component's entry point and
    // binds the Activity before build.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per fragment, child of ActivityC. It exposes the fragment's default ViewModel factory and
   * the builder for ViewWithFragmentC.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentComponentManager gets this builder from ActivityC's entry point and binds the
     * Fragment before build.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * ViewComponentManager gets this builder from ActivityC's ViewComponentBuilderEntryPoint and
     * binds the View before build.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }
}
