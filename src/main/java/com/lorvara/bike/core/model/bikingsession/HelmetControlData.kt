package com.lorvara.bike.core.model.bikingsession

import java.io.Serializable

/**
 * 安全帽控制請求資料模型
 */
data class HelmetControlData(
    // 目前不需要額外參數
    val unused: String? = null
) : Serializable
