/*
 * Declares the one member-injection call that fills the injected fields of an AIChatbotActivity.
 */
package com.lorvara.bike.feature.shared.aichatbot.ui;

public interface AIChatbotActivity_GeneratedInjector {
  void injectAIChatbotActivity(AIChatbotActivity aIChatbotActivity);
}
