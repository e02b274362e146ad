/*
 * Registers the plan list view model in Hilt's view model maps. BindsModule adds the view model to
 * a map of ViewModel entries, and KeyModule adds true under the same key to a map of booleans.
 * Both use lazy class keys.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VNPurchase2026PlanListViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only groups the two modules.
   */
  private VNPurchase2026PlanListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VNPurchase2026PlanListViewModel.class)
    public abstract ViewModel binds(VNPurchase2026PlanListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VNPurchase2026PlanListViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters; the value is the constant true.
      return true;
    }
  }
}
