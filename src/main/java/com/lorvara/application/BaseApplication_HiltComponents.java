package com.lorvara.application;

import com.lorvara.base.ui.activity.MainActivity_GeneratedInjector;
import com.lorvara.bike.core.network.module.SharedPreferencesModule;
import com.lorvara.bike.feature.aichatbot.di.AIChatbotModule;
import com.lorvara.bike.feature.aichatbot.di.DatabaseModule;
import com.lorvara.bike.feature.aichatbot.ui.AIChatbotActivity_GeneratedInjector;
import com.lorvara.bike.feature.aichatbot.ui.AIChatbotViewModel_HiltModules;
import com.lorvara.bike.feature.biking.di.BikingModule;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.biking.screen.bikingDetails.ui.BikingDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.feedback.di.FeedbackModule;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsActivity_GeneratedInjector;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel_HiltModules;
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity_GeneratedInjector;
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsViewModel_HiltModules;
import com.lorvara.bike.feature.map.di.MapModule;
import com.lorvara.bike.feature.map.ui.MapViewModel_HiltModules;
import com.lorvara.bike.feature.referral.di.ReferralModule;
import com.lorvara.bike.feature.referral.ui.ReferralActivity_GeneratedInjector;
import com.lorvara.bike.feature.referral.ui.ReferralViewModel_HiltModules;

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

import javax.inject.Singleton;

/**
 * This class holds the component tree. SingletonC is the root, with ActivityRetainedC and ServiceC
 * below it. ViewModelC and ActivityC sit under ActivityRetainedC, FragmentC and ViewC under
 * ActivityC, and ViewWithFragmentC under FragmentC. A parent reaches a child only through a
 * builder module listed in its modules.
 */
public final class BaseApplication_HiltComponents {
  /**
   * The private constructor keeps this a namespace with no instances.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Each builder module declares one subcomponent and binds that subcomponent's Builder to the
   * matching Hilt builder interface, so the parent can supply a builder for the child.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Has no modules of its own, so it sees only bindings inherited from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * It installs the view-with-fragment builder module so that views inside a fragment get a child
   * of the fragment's component.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each view model's BindsModule goes here, and its KeyModule goes in ActivityRetainedC. The view
   * model factory only finds a view model when both halves are present.
   */
  @Subcomponent(
      modules = {
          AIChatbotViewModel_HiltModules.BindsModule.class,
          BikingDetailsViewModel_HiltModules.BindsModule.class,
          FeedbackDetailsViewModel_HiltModules.BindsModule.class,
          FeedbackRecordsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          ReferralViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * An activity can be injected only if its injector interface appears in this implements list.
   * This component also installs the fragment and view builder modules.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      AIChatbotActivity_GeneratedInjector,
      BikingDetailsActivity_GeneratedInjector,
      FeedbackDetailsActivity_GeneratedInjector,
      FeedbackRecordsActivity_GeneratedInjector,
      ReferralActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * View models are built under this component, which also supplies SavedStateHandle through the
   * saved-state module. Because of this, ViewModelCBuilderModule is installed here rather than in
   * ActivityC.
   */
  @Subcomponent(
      modules = {
          AIChatbotViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BikingDetailsViewModel_HiltModules.KeyModule.class,
          FeedbackDetailsViewModel_HiltModules.KeyModule.class,
          FeedbackRecordsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          ReferralViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so services get only bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AIChatbotModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          BikingModule.class,
          DatabaseModule.class,
          FeedbackModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MapModule.class,
          ReferralModule.class,
          SharedPreferencesModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
