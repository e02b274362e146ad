/*
 * Supplies the KeyModule map value as a Factory<Boolean>. get and the static provide both forward
 * to KeyModule.provide. create returns one shared instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;

public final class Purchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into Boolean.
    return provide();
  }

  public static Purchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Purchase2026PlanListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized only when create first reads INSTANCE, so the single
     * instance is made lazily and thread-safely by class loading.
     */
    static final Purchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Purchase2026PlanListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
