package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiSearchHistoryItem

/**
 * 目的地搜索界面的 UI 狀態。
 *
 * @property query 使用者當前輸入的搜尋關鍵字。
 * @property resultsQuery 產生目前 [locations] 的已提交搜尋文字。
 * @property locations 搜尋 API 回傳的地點結果。
 * @property history 最近的搜尋歷史。
 * @property isSearching 搜尋 API 呼叫進行中時為 true。
 * @property hasSearched 使用者至少發起一次搜尋後為 true。
 * @property isResolvingHistory 使用者點擊歷史項目後，於查找期間為 true。
 * @property errorMessage 最近一次搜尋/查找失敗時的錯誤訊息。
 */
data class SearchDestinationUiState(
    val query: String = "",
    val resultsQuery: String = "",
    val locations: List<GodTaxiLocationModel> = emptyList(),
    val history: List<GodTaxiSearchHistoryItem> = emptyList(),
    val isSearching: Boolean = false,
    val hasSearched: Boolean = false,
    val isResolvingHistory: Boolean = false,
    val errorMessage: String? = null
) {
    /** 於尚無搜尋且有歷史紀錄時為 true — 呈現歷史分頁。 */
    val showsHistory: Boolean
        get() = !hasSearched && history.isNotEmpty()
}
