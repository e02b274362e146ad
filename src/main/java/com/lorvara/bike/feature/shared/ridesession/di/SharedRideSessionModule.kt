/*
 * Wires the shared ride session's interfaces to concrete classes in the app-wide singleton graph,
 * so that injecting a clock, id factory, effect handler or dispatcher factory, revision source or
 * submission ledger supplies the matching implementation. SharedLockEffectHandlerFactory backs two
 * interfaces: device effect handling and session revisions. Lock defaults come from a provider
 * rather than a binding, which gives one shared lookup that turns a region into its dialect and
 * timing.
 */
package com.lorvara.bike.feature.shared.ridesession.di

import com.lorvara.bike.core.lock.profile.SharedLockRegionDefaults
import com.lorvara.bike.feature.shared.ridesession.data.SharedSubmissionLedger
import com.lorvara.bike.feature.shared.ridesession.data.SharedSubmissionLedgerImpl
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedDeviceEffectHandlerFactory
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedEffectDispatcherFactory
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedEffectDispatcherFactoryImpl
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedLockDefaults
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedLockDefaultsSource
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedLockEffectHandlerFactory
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedSessionRevisionSource
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedSystemClock
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedUuidIdFactory

import dagger.Binds
import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Runtime wiring for the shared ride session.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SharedRideSessionModule {
    @Binds
    abstract fun bindClock(impl: SharedSystemClock): SharedClock

    @Binds
    abstract fun bindIdFactory(impl: SharedUuidIdFactory): SharedIdFactory

    @Binds
    abstract fun bindDeviceEffectHandlerFactory(impl: SharedLockEffectHandlerFactory): SharedDeviceEffectHandlerFactory

    @Binds
    abstract fun bindEffectDispatcherFactory(impl: SharedEffectDispatcherFactoryImpl): SharedEffectDispatcherFactory

    /**
     * This uses the same implementation as the device effect handler binding; whether both
     * interfaces share one instance depends on that class's own scope.
     */
    @Binds
    abstract fun bindSessionRevisionSource(impl: SharedLockEffectHandlerFactory): SharedSessionRevisionSource

    @Binds
    abstract fun bindSubmissionLedger(impl: SharedSubmissionLedgerImpl): SharedSubmissionLedger

    companion object {
        @Provides
        @Singleton
        fun provideLockDefaults(): SharedLockDefaultsSource = SharedLockDefaultsSource { region ->
            val d = SharedLockRegionDefaults.of(region)
            // Only dialect and timing are carried over from the region defaults into the ride
            // session's own type.
            SharedLockDefaults(d.dialect, d.timing)
        }
    }
}
