/*
 * Registers VNPurchase2026StudentPlanListViewModel in two Dagger maps keyed by its class.
 * KeyModule puts a true flag under that key, and BindsModule puts the ViewModel instance under the
 * same key, so the two maps share one entry name.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNPurchase2026StudentPlanListViewModel_HiltModules {
  private VNPurchase2026StudentPlanListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNPurchase2026StudentPlanListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNPurchase2026StudentPlanListViewModel.class)
    public abstract ViewModel binds(VNPurchase2026StudentPlanListViewModel vm);
  }
}
