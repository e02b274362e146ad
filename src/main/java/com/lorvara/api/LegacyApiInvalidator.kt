package com.lorvara.api

import com.lorvara.network.RetrofitClient
import kotlin.jvm.JvmStatic

/**
 * Invalidates all cached Retrofit service instances across the legacy api/ layer
 * (LocoApi, UserApi, BikeApi, WalletApi) and the shared RetrofitClient.
 */
object LegacyApiInvalidator {

    /**
     * Per-service caches are cleared first, then the shared RetrofitClient they are built on.
     */
    @JvmStatic
    fun invalidateAll() {
        LocoApi.invalidateService()
        UserApi.invalidateService()
        BikeApi.invalidateService()
        WalletApi.invalidateService()
        RetrofitClient.invalidate()
    }
}
