/*
 * Registers the lock core in the Hilt singleton component, so the app shares one BLE transport,
 * one clock and one session factory. The transport wraps a BleService built from the application
 * context. The session factory gets the same clock instance that provideBleClock returns.
 */
package com.lorvara.bike.core.lock.di

import android.content.Context

import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.ble.transport.SharedBleClock
import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.ble.transport.SharedBleTransportImpl
import com.lorvara.bike.core.ble.transport.SystemSharedBleClock
import com.lorvara.bike.core.lock.session.SharedLockSessionFactory
import com.lorvara.bike.core.lock.session.SharedLockSessionOpener
import com.lorvara.bike.core.lock.session.SharedLockSessionOpenerImpl

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class SharedLockModule {

    /**
     * Any request for SharedLockSessionOpener receives SharedLockSessionOpenerImpl, so Hilt must
     * be able to construct that class by injection.
     */
    @Binds
    abstract fun bindLockSessionOpener(
        impl: SharedLockSessionOpenerImpl,
    ): SharedLockSessionOpener

    companion object {
        /**
         * Takes the application context rather than an activity context, so the app-wide transport
         * never holds a shorter-lived context.
         */
        @Provides
        @Singleton
        fun provideBleTransport(
            @ApplicationContext context: Context,
        ): SharedBleTransport = SharedBleTransportImpl.create(BleService(context))

        @Provides
        @Singleton
        fun provideBleClock(): SharedBleClock = SystemSharedBleClock

        @Provides
        @Singleton
        fun provideLockSessionFactory(
            clock: SharedBleClock,
        ): SharedLockSessionFactory = SharedLockSessionFactory(clock)
    }
}
