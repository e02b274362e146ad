package com.lorvara.bike.feature.shared.login.region

/**
 * 地區偵測的各項訊號
 */
data class DetectionSignals(
    val gpsRegion: AppRegion?,      // GPS 定位結果
    val simRegion: AppRegion?,      // SIM 卡國碼
    val localeCountry: String?,     // 語系國碼
    val localeLanguage: String?     // 語言代碼
)
