/*
 * Holds process-wide state for the start-of-ride and end-of-ride questionnaires: a survey URL, a
 * banner image URL, a visibility flag and a status string for each phase. All fields are mutable
 * singleton properties. reset restores empty URLs, hidden flags and the pending status for both
 * phases.
 */
package com.lorvara.utils

object QuestionnaireHelper {
        
    const val STATUS_PENDING = "pending"    // 未點也沒叉
    const val STATUS_CLICKED = "clicked"    // 已點選
    const val STATUS_CANCELLED = "cancelled" // 已關閉

        //開始騎行問卷
        var startUrl: String = ""
        var startBannerImageUrl: String = ""
        var isStartUrlShow: Boolean = false
        var startUrlStatus: String = STATUS_PENDING
    
        //結束騎行問卷
        var endUrl: String = ""
        var endBannerImageUrl: String = ""
        var isEndUrlShow: Boolean = false
        var endUrlStatus: String = STATUS_PENDING

        // 重設所有狀態
        fun reset() {
            startUrl = ""
            startBannerImageUrl = ""
            isStartUrlShow = false
            startUrlStatus = STATUS_PENDING
            
            endUrl = ""
            endBannerImageUrl = ""
            isEndUrlShow = false
            endUrlStatus = STATUS_PENDING
        }
}
