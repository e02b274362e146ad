package com.lorvara.bike.feature.shared.splash.data

/**
 * push 信号。
 *
 * @param navigate 对应 `extras["navigate"]`
 * @param action 对应 `extras["action"]`
 * @param title 通知标题
 * @param detailUrl 详情 URL
 * @param imageUrl 图片 URL
 * @param paramsJson 动作参数 JSON
 * @param rawExtras 完整原始 Intent extras
 */
data class PushPayload(
    val navigate: String?,
    val action: String? = null,
    val title: String? = null,
    val detailUrl: String? = null,
    val imageUrl: String? = null,
    val paramsJson: String? = null,
    val rawExtras: Map<String, String> = emptyMap(),
) : StartupPayload {
    /** 是否为「navigate 缺失且 detailUrl 存在」的输入态。 */
    val isLocoBikeMessageFallback: Boolean
        get() = navigate == null && detailUrl != null

    /**
     * 有效的 navigate 值：存在 `navigate` 时返回原值；
     * `navigate` 缺失但 `detailUrl` 存在时合成 `"LocoBikeMessage"`；否则为 null。
     */
    val effectiveNavigate: String?
        get() = navigate ?: if (detailUrl != null) "LocoBikeMessage" else null
}
