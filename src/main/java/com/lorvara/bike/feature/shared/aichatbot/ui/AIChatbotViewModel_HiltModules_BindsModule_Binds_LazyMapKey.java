package com.lorvara.bike.feature.shared.aichatbot.ui;

// Holds the class name used as the lazy map key for the view model binding.
public final class AIChatbotViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The key is kept as a string so it can be matched without loading the class.
   */
  public static String lazyClassKeyName = "com.lorvara.bike.feature.shared.aichatbot.ui.AIChatbotViewModel";

  static AIChatbotViewModel keepFieldType;
}
