/*
 * Hilt module in the singleton component that binds each banner provider interface to its AdMob
 * class, so every injection of either interface receives that single AdMob instance.
 */
package com.lorvara.bike.ads

import com.lorvara.bike.core.utils.ads.HkDashboardBannerAdProvider
import com.lorvara.bike.core.utils.ads.ScanBannerAdProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AdModule {

    @Binds
    abstract fun bindHkDashboardBannerAdProvider(
        impl: AdMobHkDashboardBannerAdProvider
    ): HkDashboardBannerAdProvider

    @Binds
    abstract fun bindScanBannerAdProvider(
        impl: AdMobScanBannerAdProvider
    ): ScanBannerAdProvider
}
