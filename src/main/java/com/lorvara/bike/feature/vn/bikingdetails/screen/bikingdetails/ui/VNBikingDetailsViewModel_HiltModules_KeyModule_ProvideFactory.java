/*
 * Supplies the KeyModule boolean to Dagger through one shared, stateless factory: create returns
 * the single instance, and get and provide both delegate to KeyModule.provide, which returns true.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VNBikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNBikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNBikingDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // Java class initialization builds INSTANCE only once, the first time create touches this
  // holder.
  private static final class InstanceHolder {
    static final VNBikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNBikingDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
