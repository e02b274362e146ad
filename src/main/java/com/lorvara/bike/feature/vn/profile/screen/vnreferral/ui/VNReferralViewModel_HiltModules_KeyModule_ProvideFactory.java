package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui;

import dagger.internal.Factory;

/**
 * Supplies KeyModule's Boolean map value to Dagger: create always returns the one instance held in
 * InstanceHolder, and get boxes the true that KeyModule.provide returns.
 */
public final class VNReferralViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNReferralViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNReferralViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class when create first reads INSTANCE, so the shared factory
   * is only built on first use.
   */
  private static final class InstanceHolder {
    static final VNReferralViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNReferralViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
