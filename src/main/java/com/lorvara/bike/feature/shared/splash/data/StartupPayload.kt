package com.lorvara.bike.feature.shared.splash.data

/**
 * 启动载荷统一接口，覆盖 push / link / 普通启动三种来源。
 */
sealed interface StartupPayload
