package com.lorvara.bike.feature.shared.splash.update

/**
 * UpdateCheckResult
 *
 * 更新检查结果。
 *
 * @property hasUpdate 是否有更新
 * @property isForceUpdate 是否强制更新
 * @property updateUrl 更新地址
 */
data class UpdateCheckResult(
    val hasUpdate: Boolean,
    val isForceUpdate: Boolean,
    val updateUrl: String? = null
)
