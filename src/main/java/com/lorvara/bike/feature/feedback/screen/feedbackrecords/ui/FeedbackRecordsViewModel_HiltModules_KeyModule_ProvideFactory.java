/*
 * Wraps KeyModule.provide as a Factory of Boolean. The class has no state, so create hands out one
 * shared instance, and each get returns true.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui;

import dagger.internal.Factory;

public final class FeedbackRecordsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackRecordsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded when create is first called, and later calls reuse the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackRecordsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FeedbackRecordsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackRecordsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
