/*
 * Supplies Dagger with the Boolean held in the KeyModule entry for VNSupportingSchoolsViewModel.
 * The factory carries no state, so create always hands back the single instance in InstanceHolder,
 * built when that class first loads. get boxes the true from KeyModule.provide.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.supportingschools.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class VNSupportingSchoolsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNSupportingSchoolsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNSupportingSchoolsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VNSupportingSchoolsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNSupportingSchoolsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
