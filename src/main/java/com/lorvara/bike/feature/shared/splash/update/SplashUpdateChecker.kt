package com.lorvara.bike.feature.shared.splash.update

/**
 * SplashUpdateChecker
 *
 * 版本更新检查接口。
 * 封装 [UpdateAvailableChecker] 的回调为 suspend 调用。
 *
 * 实现: [SplashUpdateCheckerImpl]
 * 绑定: [SplashProviderModule]
 */
interface SplashUpdateChecker {
    /**
     * 执行一次更新检查。
     *
     * @return [UpdateCheckResult]
     */
    suspend fun check(): UpdateCheckResult
}
