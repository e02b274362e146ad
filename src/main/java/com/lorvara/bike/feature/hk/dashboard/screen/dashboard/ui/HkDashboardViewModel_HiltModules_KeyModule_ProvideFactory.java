/*
 * Supplies the KeyModule value as a Boolean factory; get and provide both forward to
 * KeyModule.provide, so every call returns true.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HkDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HkDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HkDashboardViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the single shared factory until create is first called, and
  // class initialization runs that build exactly once, even with concurrent callers.
  private static final class InstanceHolder {
    static final HkDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HkDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
