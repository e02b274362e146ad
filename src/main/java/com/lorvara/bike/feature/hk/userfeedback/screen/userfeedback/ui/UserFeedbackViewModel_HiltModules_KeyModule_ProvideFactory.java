/*
 * Supplies KeyModule's constant true as a Dagger Factory, boxing it to Boolean in get.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui;

import dagger.internal.Factory;

public final class UserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first initialized; the factory
    // keeps no state, so one instance serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserFeedbackViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
