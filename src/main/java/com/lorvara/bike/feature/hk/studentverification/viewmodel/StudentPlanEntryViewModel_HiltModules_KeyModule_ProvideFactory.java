/*
 * Supplies the boolean that KeyModule contributes for StudentPlanEntryViewModel. create returns
 * one shared instance kept in a nested holder class. get and provide both delegate to
 * KeyModule.provide, so the value is always true.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentPlanEntryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder once, on the first call to create.
     */
    static final StudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentPlanEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
