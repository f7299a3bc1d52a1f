/*
 * Defines the Dagger component tree for the app: SingletonC is the root, and each abstract class
 * below is a subcomponent reached through a builder module. A builder module makes its
 * subcomponent a child of whichever component installs it, and binds the library builder type to
 * that subcomponent's Builder. The tree runs from SingletonC to ActivityRetainedC and ServiceC,
 * from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and
 * from FragmentC to ViewWithFragmentC. Entry point interfaces on each component expose those
 * builders, and each child sees its ancestors' bindings, so NetworkModule reaches all of them.
 */
package com.example.dikdok;

import com.example.dikdok.di.NetworkModule;
import com.example.dikdok.ui.auth.LoginViewModel_HiltModules;
import com.example.dikdok.ui.auth.RegisterViewModel_HiltModules;
import com.example.dikdok.ui.content.HistoryViewModel_HiltModules;
import com.example.dikdok.ui.content.PlaylistViewModel_HiltModules;
import com.example.dikdok.ui.content.SavedVideosViewModel_HiltModules;
import com.example.dikdok.ui.feed.FeedViewModel_HiltModules;
import com.example.dikdok.ui.live.LiveViewModel_HiltModules;
import com.example.dikdok.ui.live.WatchLiveViewModel_HiltModules;
import com.example.dikdok.ui.main.MainViewModel_HiltModules;
import com.example.dikdok.ui.messages.MessagesViewModel_HiltModules;
import com.example.dikdok.ui.profile.EditProfileViewModel_HiltModules;
import com.example.dikdok.ui.profile.FeaturesViewModel_HiltModules;
import com.example.dikdok.ui.profile.OtherProfileViewModel_HiltModules;
import com.example.dikdok.ui.profile.ProfileViewModel_HiltModules;
import com.example.dikdok.ui.profile.SettingsViewModel_HiltModules;
import com.example.dikdok.ui.search.SearchViewModel_HiltModules;
import com.example.dikdok.ui.upload.UploadViewModel_HiltModules;
import com.example.dikdok.ui.video.CommentsViewModel_HiltModules;
import com.example.dikdok.ui.video.VideoDetailViewModel_HiltModules;
import com.example.dikdok.ui.wallet.WalletViewModel_HiltModules;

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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holds the component types only as nested classes and keeps no state of its own.
 */
public final class DikdokApp_HiltComponents {
  /**
   * Private, so the holder class is never instantiated.
   */
  private DikdokApp_HiltComponents() {
  }

  /**
   * Root component whose modules supply bindings that every subcomponent inherits.
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule make ActivityRetainedC and ServiceC
   * its direct children and back the two builder entry points it implements. Carrying both the
   * jakarta and the javax Singleton annotations lets bindings scoped with either one live here.
   * DikdokApp_GeneratedInjector gives it the injectDikdokApp method.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements DikdokApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Child of SingletonC, with the ActivityRetainedScoped scope, so bindings with that scope keep
   * one instance per component. It holds the KeyModule of twenty ViewModels, and ViewModelC holds
   * the BindsModule of the same twenty, so keep the two lists paired when adding or removing one.
   * ActivityCBuilderModule and ViewModelCBuilderModule make ActivityC and ViewModelC its children
   * and back the ActivityComponentBuilderEntryPoint it implements.
   */
  @Subcomponent(
      modules = {
          CommentsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FeaturesViewModel_HiltModules.KeyModule.class,
          FeedViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          LiveViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MessagesViewModel_HiltModules.KeyModule.class,
          OtherProfileViewModel_HiltModules.KeyModule.class,
          PlaylistViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          SavedVideosViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          UploadViewModel_HiltModules.KeyModule.class,
          VideoDetailViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class,
          WatchLiveViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder; it adds nothing to ActivityRetainedComponentBuilder, and
    // ActivityRetainedCBuilderModule binds it to that type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, so the KeyModule bindings installed there are visible here
   * alongside each BindsModule. It has no scope annotation and installs no builder module, so it
   * has no subcomponents.
   */
  @Subcomponent(
      modules = {
          CommentsViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FeaturesViewModel_HiltModules.BindsModule.class,
          FeedViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          LiveViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MessagesViewModel_HiltModules.BindsModule.class,
          OtherProfileViewModel_HiltModules.BindsModule.class,
          PlaylistViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          SavedVideosViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          UploadViewModel_HiltModules.BindsModule.class,
          VideoDetailViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class,
          WatchLiveViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule in ActivityRetainedC, so
    // ActivityC, as a child of that component, can obtain it too.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules, reached from ActivityC through ViewCBuilderModule; it sees
   * only bindings inherited from ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Callers get it through the ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules and a child of FragmentC, so it also sees the fragment
   * component's bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC; MainActivity_GeneratedInjector makes this the component that
   * injects MainActivity, so PreferenceManager must be bound here or in an ancestor. Its two
   * builder modules make FragmentC and ViewC its children and back the
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint it implements. Dropping
   * either module leaves that entry point without a binding and fails the Dagger build.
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
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC; its single module makes ViewWithFragmentC its child and backs the
   * ViewWithFragmentComponentBuilderEntryPoint it implements.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules and a direct child of SingletonC, so it sees only root-level
   * bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Returned through the ServiceComponentBuilderEntryPoint that SingletonC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each builder module below follows one pattern. Its subcomponents attribute attaches the named
   * subcomponent to whichever component installs the module. Its Binds method lets a request for
   * the library builder type be answered with that subcomponent's Builder.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Requests for ViewModelComponentBuilder resolve to ViewModelC.Builder; this module is
     * installed only in ActivityRetainedC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed only in FragmentC, so ViewWithFragmentC exists only under a fragment component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed only in SingletonC, so ServiceC hangs directly off the root.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed only in ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed only in ActivityC, alongside FragmentCBuilderModule.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Installed only in ActivityRetainedC, so each ActivityC is created under an activity-retained
     * component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC; answers the builder request made through
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }
}
