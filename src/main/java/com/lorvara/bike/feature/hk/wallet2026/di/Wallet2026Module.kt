/*
 * Registers application-wide Hilt singletons for the wallet feature. Hilt first builds the remote
 * data source from the shared LocoApi. It then passes that same instance, with the application
 * Context, into the repository, so both last as long as the app process.
 */
package com.lorvara.bike.feature.hk.wallet2026.di

import android.content.Context
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.hk.wallet2026.data.remote.Wallet2026RemoteDataSource
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Repository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dependency Injection module for Wallet 2026.
 * Provides RemoteDataSource and Repository instances.
 */
@Module
@InstallIn(SingletonComponent::class)
object Wallet2026Module {

    /**
     * Builds the data source by hand instead of by constructor injection, so its arguments are
     * fixed here.
     */
    @Provides
    @Singleton
    fun provideWallet2026RemoteDataSource(
        locoApi: LocoApi
    ): Wallet2026RemoteDataSource {
        return Wallet2026RemoteDataSource(locoApi)
    }

    @Provides
    @Singleton
    fun provideWallet2026Repository(
        remoteDataSource: Wallet2026RemoteDataSource,
        @ApplicationContext context: Context
    ): Wallet2026Repository {
        return Wallet2026Repository(remoteDataSource, context)
    }
}
