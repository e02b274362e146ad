/*
 * Serves KeyModule's map value as a Boolean factory. get() boxes the result of provide(), which
 * delegates to KeyModule.provide and so always returns true.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui;

import dagger.internal.Factory;

public final class VNRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNRentalRecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds one shared instance, created when create() first touches this holder; Java class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final VNRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNRentalRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
