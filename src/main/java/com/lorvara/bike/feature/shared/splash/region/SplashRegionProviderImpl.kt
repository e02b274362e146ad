/*
 * Serves the saved AppRegion to splash code by delegating to a RegionRepository built from the
 * application context. The result is null when the repository returns no region.
 */
package com.lorvara.bike.feature.shared.splash.region

import android.content.Context

import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * SplashRegionProviderImpl
 *
 * [SplashRegionProvider] 的实现，委托 [RegionRepository.getSavedRegion]。
 */
@Singleton
class SplashRegionProviderImpl @Inject constructor(
    @ApplicationContext context: Context
) : SplashRegionProvider {

    /**
     * Created once per singleton instance, so all calls share this repository.
     */
    private val regionRepository = RegionRepository(context)

    override fun getSavedRegion(): AppRegion? = regionRepository.getSavedRegion()
}
