/*
 * Declares a member-injection entry point for AIChatbotActivity in the chatbot feature.
 */
package com.lorvara.bike.feature.aichatbot.di

import com.lorvara.bike.feature.aichatbot.ui.AIChatbotActivity

interface AIChatbotComponent {
    fun inject(activity: AIChatbotActivity)
}
