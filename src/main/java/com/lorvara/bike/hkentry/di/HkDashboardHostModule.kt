/*
 * Binds AppHkHomeEventTracker as the HkHomeEventTracker for the singleton component, so every
 * injection of the interface gets that class.
 */
package com.lorvara.bike.hkentry.di

import com.lorvara.bike.core.utils.analytics.HkHomeEventTracker
import com.lorvara.bike.hkentry.AppHkHomeEventTracker
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class HkDashboardHostModule {

    @Binds
    abstract fun bindHomeEventTracker(impl: AppHkHomeEventTracker): HkHomeEventTracker
}
