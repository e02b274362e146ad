/*
 * Gives Hilt app-wide singletons for the plan-list data source and repository. The data source is
 * built from the injected LocoApi. The repository gets that same data source instance, so each is
 * created once per SingletonComponent.
 */
package com.lorvara.bike.feature.vn.purchase2026.di

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data.VNPurchase2026PlanListRemoteDataSource
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.VNPurchase2026PlanListRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object VNPurchase2026Module {

    @Provides
    @Singleton
    fun provideVNPurchase2026RemoteDataSource(locoApi: LocoApi): VNPurchase2026PlanListRemoteDataSource {
        return VNPurchase2026PlanListRemoteDataSource(locoApi)
    }

    @Provides
    @Singleton
    fun provideVNPurchase2026PlanListRepository(
        remoteDataSource: VNPurchase2026PlanListRemoteDataSource
    ): VNPurchase2026PlanListRepository {
        return VNPurchase2026PlanListRepository(remoteDataSource)
    }
}
