/*
 * Registers the activity-center view model in two class-keyed maps: one maps the class to its
 * instance, the other maps the same class key to a true flag.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivityCenterViewModel_HiltModules {
  private ActivityCenterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model as a ViewModel map entry keyed lazily by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ActivityCenterViewModel.class)
    public abstract ViewModel binds(ActivityCenterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivityCenterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
