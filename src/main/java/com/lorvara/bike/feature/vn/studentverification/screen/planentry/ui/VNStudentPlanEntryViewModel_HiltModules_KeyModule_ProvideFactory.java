/*
 * Hands Dagger the value of the KeyModule map entry as a Factory of Boolean. The factory holds no
 * state, so create always returns the single instance in InstanceHolder. That instance is built
 * when the holder class first loads. get boxes the true that KeyModule.provide returns.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNStudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNStudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNStudentPlanEntryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNStudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNStudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
