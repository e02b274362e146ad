/*
 * Exposes the key module's constant true as a Dagger Factory of Boolean.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui;

import dagger.internal.Factory;

public final class HkBookingListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, made on first access because InstanceHolder is initialized only
   * when first used.
   */
  public static HkBookingListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so get and provide always return true.
   */
  public static boolean provide() {
    return HkBookingListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HkBookingListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkBookingListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
