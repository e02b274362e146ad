package com.lorvara.bike.feature.shared.splash

import com.lorvara.bike.feature.shared.splash.data.StartupPayload

/**
 * 启动结果导航意图（纯 Kotlin 密封联合）。
 *
 * 调用方用 `when` 映射到具体的页面跳转。
 */
sealed interface SplashNav {
    /** 跳引导页。 */
    data object ToWelcome : SplashNav

    /** 跳地区选择页。 */
    data object ToRegionSelect : SplashNav

    /** 跳网页（携带目标 URL）。 */
    data class ToWeb(val url: String) : SplashNav

    /** 跳主入口，可选携带启动载荷。 */
    data class ToMainEntry(val payload: StartupPayload? = null) : SplashNav

    /** 跳更新页（isForceUpdate 表示是否强制更新）。 */
    data class ToUpdate(val isForceUpdate: Boolean) : SplashNav

    /** 不导航，finish。 */
    data object ToFinish : SplashNav
}
