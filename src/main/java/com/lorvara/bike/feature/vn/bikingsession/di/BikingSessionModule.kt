/*
 * Binds the biking-session objects into Hilt's application-wide component, and marks each provider
 * `@Singleton` so the whole app shares one instance of each. The `BikingSessionRemoteDataSource`
 * built from the application context is passed into `RideList`. `BikingSessionRepository` receives
 * the application context, the `LockManager` provided here and a `BikingSessionDetailMapper`
 * supplied by the graph.
 */
package com.lorvara.bike.feature.vn.bikingsession.di

import android.content.Context
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.mapper.BikingSessionDetailMapper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BikingSessionModule {
    @Provides
    @Singleton
    fun provideBikingSessionRemoteDataSource(@ApplicationContext context: Context): BikingSessionRemoteDataSource =
        BikingSessionRemoteDataSource(context)

    @Provides
    @Singleton
    fun provideRideList(remoteDataSource: BikingSessionRemoteDataSource): RideList =
        RideList(remoteDataSource)

    @Provides
    @Singleton
    fun provideBikingSessionRepository(
        @ApplicationContext context: Context,
        lockManager: LockManager,
        sessionDetailMapper: BikingSessionDetailMapper
    ): BikingSessionRepository =
        BikingSessionRepository(context, lockManager, sessionDetailMapper)

    /**
     * The single `LockManager` made here is the same instance injected into
     * `BikingSessionRepository`.
     */
    @Provides
    @Singleton
    fun provideLockManager(@ApplicationContext context: Context): LockManager =
        LockManager(context)
}
