package com.lorvara.bike.feature.hk.checkout2026.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * 2026 checkout feature module registrations.
 */
@Module
@InstallIn(SingletonComponent::class)
object Checkout2026Module
