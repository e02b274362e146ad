/*
 * Exposes KeyModule.provide as a Factory of Boolean. create always returns one shared instance,
 * because the factory has no state and each get just returns true.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui;

import dagger.internal.Factory;

public final class FeedbackDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on the first create call, and the same instance is returned
    // afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeedbackDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
