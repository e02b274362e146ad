/*
 * Hilt entry point installed in the activity component; the component implements
 * injectAIChatbotActivity to fill the injected members of the AIChatbotActivity passed to it.
 */
package com.lorvara.bike.feature.aichatbot.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AIChatbotActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AIChatbotActivity_GeneratedInjector {
  void injectAIChatbotActivity(AIChatbotActivity aIChatbotActivity);
}
