/*
 * Dagger factory for KeyModule's boolean map entry: get() and provide() both delegate to
 * KeyModule.provide, which returns true. create hands back the single instance that InstanceHolder
 * builds the first time it is accessed.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui;

import dagger.internal.Factory;

public final class VNStudentVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNStudentVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNStudentVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNStudentVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNStudentVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
