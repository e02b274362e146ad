/*
 * Registers app-wide Hilt bindings for the power bank feature, each held as a single instance for
 * the app's lifetime. The remote data source and rental store receive the application context
 * through the qualifier. The rental manager is built on the remote data source, and the lifecycle
 * manager combines the repository, store and rental manager, so they all share the same instances.
 */
package com.lorvara.bike.feature.vn.powerbank.di

import android.content.Context
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * PowerBank 模块依赖注入配置
 * 
 * 提供的依赖：
 * 1. PowerBankRemoteDataSource：远程数据源
 * 2. PowerBankRentalManager：租借管理器（单例）
 * 3. VnPowerBankRentalStore：租借信息本地存储
 * 4. VnPowerBankRepository：仓库
 * 5. VnPowerBankRentalLifecycleManager：租借生命周期管理器
 */
@Module
@InstallIn(SingletonComponent::class)
object PowerBankModule {

    /**
     * 提供 PowerBankRemoteDataSource 实例
     */
    @Provides
    @Singleton
    fun providePowerBankRemoteDataSource(
        locoApi: LocoApi,
        @ApplicationContext context: Context
    ): PowerBankRemoteDataSource {
        return PowerBankRemoteDataSource(locoApi, context)
    }

    /**
     * 提供 PowerBankRentalManager 单例实例
     */
    @Provides
    @Singleton
    fun providePowerBankRentalManager(
        remoteDataSource: PowerBankRemoteDataSource
    ): PowerBankRentalManager {
        return PowerBankRentalManager(remoteDataSource)
    }

    @Provides
    @Singleton
    fun provideVnPowerBankRentalStore(
        @ApplicationContext context: Context
    ): VnPowerBankRentalStore {
        return VnPowerBankRentalStore(context)
    }

    @Provides
    @Singleton
    fun provideVnPowerBankRepository(
        locoApi: LocoApi
    ): com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository {
        // The repository is built from the network API alone and needs no context.
        return com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository(locoApi)
    }

    @Provides
    @Singleton
    fun provideVnPowerBankRentalLifecycleManager(
        repository: com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository,
        store: VnPowerBankRentalStore,
        rentalManager: PowerBankRentalManager
    ): VnPowerBankRentalLifecycleManager {
        // Because every provider here is singleton-scoped, the lifecycle manager gets the same
        // rental manager as any other injection site. They therefore observe one shared set of
        // rental state flows.
        return VnPowerBankRentalLifecycleManager(repository, store, rentalManager)
    }
}
