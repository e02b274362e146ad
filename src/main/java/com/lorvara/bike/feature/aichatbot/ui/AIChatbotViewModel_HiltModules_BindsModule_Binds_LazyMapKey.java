/*
 * Holds the class name that stands for AIChatbotViewModel in the BindsModule map key.
 */
package com.lorvara.bike.feature.aichatbot.ui;

public final class AIChatbotViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AIChatbotViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.aichatbot.ui.AIChatbotViewModel";
}
