package com.lorvara.bike.feature.shared.splash.data

/**
 * 普通启动（非 push / 非 link）。
 */
data object NormalStart : StartupPayload
