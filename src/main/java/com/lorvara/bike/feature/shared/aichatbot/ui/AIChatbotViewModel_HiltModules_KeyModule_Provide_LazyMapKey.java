package com.lorvara.bike.feature.shared.aichatbot.ui;

// Holds the class name used as the lazy map key for the view model key set.
public final class AIChatbotViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the binds-map key name so both entries line up.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.aichatbot.ui.AIChatbotViewModel";

  static AIChatbotViewModel keepFieldType;
}
