/*
 * Lets code that Hilt cannot inject, like the static HkBookingListIntents helpers, fetch singleton
 * services via EntryPointAccessors on the application context.
 */
package com.lorvara.bike.navigation

import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.shared.login.data.LoginRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppNavigatorEntryPoint {
    fun loginRepository(): LoginRepository

    fun hkCheckoutRouteController(): HkCheckoutRouteController

    fun hkSessionGenerationSource(): HkSessionGenerationSource

    fun hkShoppingDetailBridge(): AppHkShoppingDetailBridge
}
