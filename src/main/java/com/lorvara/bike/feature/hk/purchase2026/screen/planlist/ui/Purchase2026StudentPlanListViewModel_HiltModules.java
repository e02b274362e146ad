/*
 * Registers Purchase2026StudentPlanListViewModel in two class-keyed multibinding maps, with one
 * lazy class key shared by both modules.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Purchase2026StudentPlanListViewModel_HiltModules {
  private Purchase2026StudentPlanListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model, typed as ViewModel, into a map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(Purchase2026StudentPlanListViewModel.class)
    public abstract ViewModel binds(Purchase2026StudentPlanListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts a boolean entry under the same class key in a second map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(Purchase2026StudentPlanListViewModel.class)
    public static boolean provide() {
      // Always returns true.
      return true;
    }
  }
}
