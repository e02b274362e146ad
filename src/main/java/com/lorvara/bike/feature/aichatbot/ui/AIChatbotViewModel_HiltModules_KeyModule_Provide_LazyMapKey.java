/*
 * Holds the class name that stands for AIChatbotViewModel in the KeyModule key-set entry.
 */
package com.lorvara.bike.feature.aichatbot.ui;

public final class AIChatbotViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AIChatbotViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lorvara.bike.feature.aichatbot.ui.AIChatbotViewModel";
}
