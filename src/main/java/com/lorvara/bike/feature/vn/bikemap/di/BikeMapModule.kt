/*
 * Hilt bindings for the map feature, installed in SingletonComponent so each provider builds one
 * instance for the app's lifetime. Both remote data sources are built from the injected LocoApi,
 * and the repository is assembled from those two data sources, so requesting BikeMapRepository
 * pulls in the whole chain.
 */
package com.lorvara.bike.feature.vn.bikemap.di

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.BikeMapRemoteDataSource
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.PowerBankRemoteDataSource
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.BikeMapRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the map data sources and [BikeMapRepository].
 */
@Module
@InstallIn(SingletonComponent::class)
object BikeMapModule {

    @Provides
    @Singleton
    fun provideBikeMapRemoteDataSource(locoApi: LocoApi): BikeMapRemoteDataSource =
        BikeMapRemoteDataSource(locoApi)

    @Provides
    @Singleton
    fun providePowerBankRemoteDataSource(locoApi: LocoApi): PowerBankRemoteDataSource =
        PowerBankRemoteDataSource(locoApi)

    /**
     * The arguments follow the BikeMapRepository constructor order: the map source first, then the
     * power bank source.
     */
    @Provides
    @Singleton
    fun provideBikeMapRepository(
        remoteDataSource: BikeMapRemoteDataSource,
        powerBankDataSource: PowerBankRemoteDataSource,
    ): BikeMapRepository = BikeMapRepository(remoteDataSource, powerBankDataSource)
}
