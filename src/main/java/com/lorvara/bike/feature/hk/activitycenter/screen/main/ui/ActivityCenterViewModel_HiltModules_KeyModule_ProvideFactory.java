/*
 * Supplies the key module's boolean through one shared factory instance.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui;

import dagger.internal.Factory;

public final class ActivityCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to fit the Factory interface.
    return provide();
  }

  public static ActivityCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class creates the instance on the first create call, following JVM
    // class-initialization rules.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivityCenterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ActivityCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
