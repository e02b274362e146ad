/*
 * Supplies KeyModule's constant true as a Boolean for the dependency graph. create always returns
 * one shared instance, built on first access through the holder class, and get and provide both
 * delegate to KeyModule.provide.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui;

import dagger.internal.Factory;

public final class HkShoppingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkShoppingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkShoppingDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HkShoppingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkShoppingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
