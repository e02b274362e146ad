package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

/** Fixed HK paging (page size 20); a full page means more may follow. */
object HkMyCreditPaging {
    const val PAGE_SIZE = 20
    const val FIRST_PAGE = 1

    /**
     * True at or above a full page: 20 means more may follow, 19 means none.
     */
    fun hasMore(consumedCount: Int, pageSize: Int = PAGE_SIZE): Boolean = consumedCount >= pageSize
}
