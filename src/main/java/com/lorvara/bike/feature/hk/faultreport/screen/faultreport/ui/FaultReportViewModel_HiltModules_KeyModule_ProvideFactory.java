/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create hands back one shared
 * instance. The nested holder class sets it up on first use, so repeated create calls allocate
 * nothing.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui;

import dagger.internal.Factory;

public final class FaultReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FaultReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FaultReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FaultReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FaultReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
