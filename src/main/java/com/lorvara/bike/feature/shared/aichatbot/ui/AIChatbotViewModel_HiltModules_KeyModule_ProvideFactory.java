/*
 * Exposes KeyModule.provide() as a Dagger factory. The factory holds no state, so create always
 * returns the one instance kept in InstanceHolder.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui;

import dagger.internal.Factory;

public final class AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AIChatbotViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds its instance only when create first touches it, and JVM class
   * initialization makes sure this happens once.
   */
  private static final class InstanceHolder {
    static final AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
