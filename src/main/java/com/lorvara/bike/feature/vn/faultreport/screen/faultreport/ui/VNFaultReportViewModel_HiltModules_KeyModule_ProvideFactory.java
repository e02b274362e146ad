/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, so every get() returns true by delegating to
 * it. create() hands back one shared instance kept in a nested holder class, which the JVM
 * initializes on first access.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui;

import dagger.internal.Factory;

public final class VNFaultReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNFaultReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNFaultReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNFaultReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNFaultReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
