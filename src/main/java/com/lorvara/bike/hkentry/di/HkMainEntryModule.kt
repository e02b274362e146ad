/*
 * Binds three interfaces to concrete classes in the activity component, so each activity's graph
 * builds its own debt source, app services and entry coordinator rather than sharing them
 * process-wide.
 */
package com.lorvara.bike.hkentry.di

import com.lorvara.bike.hkentry.HkEntryDebtSource
import com.lorvara.bike.hkentry.HkMainAppServicesImpl
import com.lorvara.bike.hkentry.HkMainEntryCoordinatorImpl
import com.lorvara.bike.hkentry.LegacyHkEntryDebtSource
import com.lorvara.core.navigation.HkMainAppServices
import com.lorvara.core.navigation.HkMainEntryCoordinator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class HkMainEntryModule {

    /**
     * The legacy debt source is the only implementation bound here.
     */
    @Binds
    abstract fun bindDebtSource(impl: LegacyHkEntryDebtSource): HkEntryDebtSource

    @Binds
    abstract fun bindAppServices(impl: HkMainAppServicesImpl): HkMainAppServices

    @Binds
    abstract fun bindEntryCoordinator(impl: HkMainEntryCoordinatorImpl): HkMainEntryCoordinator
}
