/*
 * Binds the route prefs adapter and the pilot dialog launcher to their interfaces in the singleton
 * component, so each resolves to one shared instance.
 */
package com.lorvara.bike.navigation

import com.lorvara.core.navigation.HkCheckoutRouteSettingsLauncher
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dagger bindings for checkout route prefs and the tester-gated pilot dialog launcher.
 */
@Module
@InstallIn(SingletonComponent::class)
interface HkCheckoutRouteModule {

    /**
     * Callers of HkCheckoutRoutePrefs receive HkCheckoutRoutePrefsImpl.
     */
    @Binds
    @Singleton
    fun bindRoutePrefs(impl: HkCheckoutRoutePrefsImpl): HkCheckoutRoutePrefs

    @Binds
    @Singleton
    fun bindRouteSettingsLauncher(impl: HkCheckoutRouteSettingsLauncherImpl): HkCheckoutRouteSettingsLauncher
}
