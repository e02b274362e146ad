/*
 * Answers whether the device currently has a network that reports internet capability. It reads
 * the active network from ConnectivityManager and its capabilities through the application
 * context, and returns false at the first missing piece.
 */
package com.lorvara.bike.feature.shared.splash.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * SplashNetworkStatusProviderImpl
 *
 * [SplashNetworkStatusProvider] 的直接实现，使用 ConnectivityManager 查询网络状态。
 */
@Singleton
class SplashNetworkStatusProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SplashNetworkStatusProvider {

    override fun isConnected(): Boolean {
        // A missing or mistyped system service yields false rather than throwing.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // NET_CAPABILITY_INTERNET is not NET_CAPABILITY_VALIDATED, so a network that claims
        // internet but cannot reach it still reports true.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
