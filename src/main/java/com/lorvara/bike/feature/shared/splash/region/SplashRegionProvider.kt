package com.lorvara.bike.feature.shared.splash.region

import com.lorvara.bike.feature.shared.login.region.AppRegion

/**
 * SplashRegionProvider
 *
 * Feature 级别的区域查询接口，供 SplashViewModel 通过构造函数注入使用。
 *
 * 实现: [SplashRegionProviderImpl]
 * 绑定: [SplashProviderModule]
 */
interface SplashRegionProvider {
    /**
     * 获取已保存的区域。
     */
    fun getSavedRegion(): AppRegion?
}
