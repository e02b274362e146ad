/*
 * Registers HkDashboardViewModel in Dagger multibinding maps. BindsModule adds the view model,
 * typed as a ViewModel, under its class key, and KeyModule adds an entry of true under the same
 * key.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HkDashboardViewModel_HiltModules {
  private HkDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HkDashboardViewModel.class)
    public abstract ViewModel binds(HkDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HkDashboardViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries no data beyond its key.
      return true;
    }
  }
}
