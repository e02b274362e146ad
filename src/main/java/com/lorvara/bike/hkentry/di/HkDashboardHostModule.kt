package com.lorvara.bike.hkentry.di

import com.lorvara.bike.core.utils.analytics.HkHomeEventTracker
import com.lorvara.bike.hkentry.AppHkHomeEventTracker
import dagger.Binds
import dagger.Module

/**
 * Any injection of HkHomeEventTracker receives AppHkHomeEventTracker through this binding.
 */
@Module
abstract class HkDashboardHostModule {

    @Binds
    abstract fun bindHomeEventTracker(impl: AppHkHomeEventTracker): HkHomeEventTracker
}
