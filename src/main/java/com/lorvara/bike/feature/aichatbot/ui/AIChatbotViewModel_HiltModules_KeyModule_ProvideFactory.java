/*
 * Dagger factory for the Boolean key-set entry of AIChatbotViewModel; get and the static provide
 * both forward to KeyModule.provide, which always returns true, so the factory keeps no state.
 */
package com.lorvara.bike.feature.aichatbot.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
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

  // Holder idiom: the one shared instance is made on the first create call, and class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    static final AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AIChatbotViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
