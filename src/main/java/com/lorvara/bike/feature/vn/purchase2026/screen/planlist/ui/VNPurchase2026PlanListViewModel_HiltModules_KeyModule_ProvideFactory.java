/*
 * Hands KeyModule's constant true to Dagger as a boxed Boolean. create returns one shared instance
 * kept in a nested holder class. The JVM initializes that class on the first access to INSTANCE,
 * so the factory is built lazily and without explicit locking.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;

public final class VNPurchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive returned by provide is autoboxed to Boolean here.
    return provide();
  }

  public static VNPurchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNPurchase2026PlanListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VNPurchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNPurchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
