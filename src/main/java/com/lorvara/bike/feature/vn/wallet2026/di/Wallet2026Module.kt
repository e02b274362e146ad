/*
 * Hilt module that creates the wallet's network and repository objects once for the whole app.
 * Both remote data sources wrap the same injected LocoApi, and the repository is built on top of
 * the wallet data source. Each provider is @Singleton in SingletonComponent, so every injection
 * point shares one instance.
 */
package com.lorvara.bike.feature.vn.wallet2026.di

import android.content.Context

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.vn.wallet2026.data.remote.Wallet2026RemoteDataSource
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Repository
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object Wallet2026Module {

    @Provides
    @Singleton
    fun provideWallet2026RemoteDataSource(locoApi: LocoApi): Wallet2026RemoteDataSource {
        return Wallet2026RemoteDataSource(locoApi)
    }

    @Provides
    @Singleton
    fun provideVNWallet2026Repository(
        remoteDataSource: Wallet2026RemoteDataSource,
        @ApplicationContext context: Context
    ): VNWallet2026Repository {
        return VNWallet2026Repository(remoteDataSource, context)
    }

    @Provides
    @Singleton
    fun provideSavedCardRemoteDataSource(locoApi: LocoApi): SavedCardRemoteDataSource {
        return SavedCardRemoteDataSource(locoApi)
    }

}
