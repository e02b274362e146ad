/*
 * Hilt bindings for configuration storage and commit coordination, all in the app-wide singleton
 * scope. One SharedAppConfigStore is built from shared preferences and a persistence helper. That
 * same instance is then handed out as both AppConfigStore and UserCacheStore, so code injecting
 * either interface shares one object and its state.
 */
package com.lorvara.bike.feature.shared.config.di

import android.content.SharedPreferences
import com.lorvara.bike.core.config.AppConfigStore
import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigSessionIdentitySource
import com.lorvara.bike.core.config.UserCacheStore
import com.lorvara.bike.feature.shared.config.data.ConfigPersistence
import com.lorvara.bike.feature.shared.config.data.SharedAppConfigStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {

    /**
     * The coordinator's identity source comes from whatever binding the graph holds for
     * ConfigSessionIdentitySource.
     */
    @Provides
    @Singleton
    fun provideConfigCommitCoordinator(
        identitySource: ConfigSessionIdentitySource
    ): ConfigCommitCoordinator = ConfigCommitCoordinator(identitySource)

    @Provides
    @Singleton
    fun provideSharedAppConfigStore(
        sharedPreferences: SharedPreferences,
        configPersistence: ConfigPersistence
    ): SharedAppConfigStore = SharedAppConfigStore(sharedPreferences, configPersistence)

    @Provides
    @Singleton
    fun provideAppConfigStore(
        store: SharedAppConfigStore
    ): AppConfigStore = store

    @Provides
    @Singleton
    fun provideUserCacheStore(
        store: SharedAppConfigStore
    ): UserCacheStore = store
}
