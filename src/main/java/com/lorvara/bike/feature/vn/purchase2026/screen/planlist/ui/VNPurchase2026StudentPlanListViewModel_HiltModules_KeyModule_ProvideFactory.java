/*
 * Hands KeyModule's true flag to Dagger through one shared Factory. create returns the single
 * instance, and each get call delegates to the static provide, which calls the module method.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;

public final class VNPurchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNPurchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNPurchase2026StudentPlanListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds INSTANCE once, the first time create touches this holder class.
   */
  private static final class InstanceHolder {
    private static final VNPurchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNPurchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
