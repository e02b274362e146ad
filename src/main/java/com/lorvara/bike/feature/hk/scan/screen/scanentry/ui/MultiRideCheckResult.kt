package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

/** ScanEntry 預掃描 multi-ride 呼叫的結果分類。 */
sealed interface MultiRideCheckResult {
    /** 呼叫成功 — 帶解析後的 moreThanOneBike。 */
    data class Success(val moreThanOneBike: Boolean) : MultiRideCheckResult
    /** HTTP 401。 */
    data object Unauthorized : MultiRideCheckResult
    /** 其他 HTTP 錯誤。 */
    data object HttpError : MultiRideCheckResult
    /** 網路層失敗（IO / 解析 / 其他 non-CancellationException）。 */
    data object NetworkError : MultiRideCheckResult
}
