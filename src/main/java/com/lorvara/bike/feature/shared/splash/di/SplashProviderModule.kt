/*
 * Hilt module installed in SingletonComponent that uses @Binds to map each of the three splash
 * interfaces to its implementation. Injecting an interface therefore hands out the
 * implementation's @Inject-constructed instance. Because each implementation is @Singleton, every
 * injection site shares one instance per application.
 */
package com.lorvara.bike.feature.shared.splash.di

import com.lorvara.bike.feature.shared.splash.network.SplashNetworkStatusProvider
import com.lorvara.bike.feature.shared.splash.network.SplashNetworkStatusProviderImpl
import com.lorvara.bike.feature.shared.splash.region.SplashRegionProvider
import com.lorvara.bike.feature.shared.splash.region.SplashRegionProviderImpl
import com.lorvara.bike.feature.shared.splash.update.SplashUpdateChecker
import com.lorvara.bike.feature.shared.splash.update.SplashUpdateCheckerImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * SplashProviderModule
 *
 * Hilt DI 模块，绑定 Splash feature 级别的 Provider 接口与实现。
 *
 * 覆盖:
 * - [SplashNetworkStatusProvider] → [SplashNetworkStatusProviderImpl]
 * - [SplashUpdateChecker] → [SplashUpdateCheckerImpl]
 * - [SplashRegionProvider] → [SplashRegionProviderImpl]
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SplashProviderModule {

    @Binds
    abstract fun bindSplashNetworkStatusProvider(
        impl: SplashNetworkStatusProviderImpl
    ): SplashNetworkStatusProvider

    @Binds
    abstract fun bindSplashUpdateChecker(
        impl: SplashUpdateCheckerImpl
    ): SplashUpdateChecker

    @Binds
    abstract fun bindSplashRegionProvider(
        impl: SplashRegionProviderImpl
    ): SplashRegionProvider
}
