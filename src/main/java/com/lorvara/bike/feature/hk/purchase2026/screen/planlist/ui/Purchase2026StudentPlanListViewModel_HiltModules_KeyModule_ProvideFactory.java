/*
 * Supplies the KeyModule map value as a Factory<Boolean>. get and the static provide both forward
 * to KeyModule.provide, and create returns a single shared instance.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui;

import dagger.internal.Factory;

public final class Purchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static Purchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Purchase2026StudentPlanListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on first access to the holder class, which makes initialization lazy and
     * thread-safe.
     */
    static final Purchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Purchase2026StudentPlanListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
