/*
 * Supplies the KeyModule map value, which is always true, by delegating to KeyModule.provide, and
 * one shared factory instance serves every caller.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui;

import dagger.internal.Factory;

public final class HkBookingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkBookingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the single instance is created lazily and
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkBookingDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HkBookingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkBookingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
