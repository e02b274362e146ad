/*
 * Dagger factory for the boolean map entry from KeyModule: get delegates to the static provide,
 * which returns KeyModule.provide(). With no dependencies, create returns one shared instance held
 * in InstanceHolder.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui;

import dagger.internal.Factory;

public final class VNUserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VNUserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VNUserFeedbackViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized only when create first reads INSTANCE, and class
   * initialization guarantees that the instance is built once.
   */
  private static final class InstanceHolder {
    static final VNUserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VNUserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
