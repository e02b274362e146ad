/*
 * Stateless Dagger factory for the KeyModule boolean. All callers share one instance, and get
 * boxes the value from KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui;

import dagger.internal.Factory;

public final class VNSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNSubscriptionDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created when create first touches this class, and only once.
   */
  private static final class InstanceHolder {
    static final VNSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
