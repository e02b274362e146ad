package com.lorvara.bike.feature.shared.splash.network

/**
 * SplashNetworkStatusProvider
 *
 * Feature 级别的网络状态查询接口，供 SplashViewModel 通过构造函数注入使用。
 *
 * 实现: [SplashNetworkStatusProviderImpl]
 * 绑定: [SplashProviderModule]
 */
interface SplashNetworkStatusProvider {
    /**
     * 是否已连接网络（能力判定，不做连通性验证）。
     */
    fun isConnected(): Boolean
}
