/*
 * Supplies a single OneShotLocationClient, built on the application context, through Hilt's
 * singleton component, so every injection point shares that one instance.
 */
package com.lorvara.bike.feature.vn.checkout2026.di

import android.content.Context
import com.lorvara.bike.core.service.location.OneShotLocationClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * DI for the VN checkout 2026 feature.
 */
@Module
@InstallIn(SingletonComponent::class)
object VNCheckout2026Module {

    @Provides
    @Singleton
    fun provideOneShotLocationClient(
        @ApplicationContext context: Context
    ): OneShotLocationClient = OneShotLocationClient(context)
}
