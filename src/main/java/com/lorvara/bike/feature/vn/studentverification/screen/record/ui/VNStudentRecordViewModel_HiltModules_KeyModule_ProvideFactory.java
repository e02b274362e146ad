/*
 * Gives Dagger the Boolean value of the KeyModule entry for VNStudentRecordViewModel. create
 * always returns the one stateless instance kept in InstanceHolder, which is built when that class
 * first loads. get and provide both forward to KeyModule.provide, which yields true.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.record.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNStudentRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNStudentRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNStudentRecordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNStudentRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNStudentRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
