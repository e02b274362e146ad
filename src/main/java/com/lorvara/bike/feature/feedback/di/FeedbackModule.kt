package com.lorvara.bike.feature.feedback.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * DI module for the feedback records and details screens; their data sources and repositories are
 * constructor-injected, so it binds nothing.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeedbackModule
