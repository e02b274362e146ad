package com.lorvara.bike.feature.hk.purchase2026.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// Empty Dagger module for the Purchase2026 package.
@Module
@InstallIn(SingletonComponent::class)
interface Purchase2026Module
