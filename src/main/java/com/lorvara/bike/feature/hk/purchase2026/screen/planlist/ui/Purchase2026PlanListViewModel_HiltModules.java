/*
 * Registers Purchase2026PlanListViewModel in two class-keyed multibinding maps, using the same
 * lazy class key in both modules.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Purchase2026PlanListViewModel_HiltModules {
  private Purchase2026PlanListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model, typed as ViewModel, to a map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(Purchase2026PlanListViewModel.class)
    public abstract ViewModel binds(Purchase2026PlanListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds an entry for the same class key to a boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(Purchase2026PlanListViewModel.class)
    public static boolean provide() {
      // The value is constant.
      return true;
    }
  }
}
