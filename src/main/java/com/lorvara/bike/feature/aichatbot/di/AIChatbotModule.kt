package com.lorvara.bike.feature.aichatbot.di

import dagger.Module

/**
 * Declares no bindings, so installing this module adds nothing to the graph.
 */
@Module
interface AIChatbotModule
