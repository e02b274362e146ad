package com.lorvara.bike.feature.shared.splash.data

/**
 * deep link 启动信号。
 *
 * @param url 原始 deep link URL
 * @param scheme deep link scheme
 * @param host deep link host
 * @param path deep link path
 * @param queryParams query 参数
 */
data class DeeplinkPayload(
    val url: String,
    val scheme: String? = null,
    val host: String? = null,
    val path: String? = null,
    val queryParams: Map<String, String> = emptyMap(),
) : StartupPayload
