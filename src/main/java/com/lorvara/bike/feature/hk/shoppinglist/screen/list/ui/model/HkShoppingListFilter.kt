/*
 * Each single-choice filter carries the status query value it sends and its label resource; ALL
 * carries no status.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

import com.lorvara.assets.R

/**
 * 单选筛选；”全部”的 statusMul 为 null。
 */
enum class HkShoppingListFilter(val statusMul: String?, val labelRes: Int) {
    ALL(null, R.string.ActivityHistoryFilterAll),
    PENDING("pending", R.string.ActivityHistoryFilterPending),
    CONFIRMED("confirmed", R.string.ActivityHistoryFilterConfirmed),
    COMPLETED("completed", R.string.ActivityHistoryFilterCompleted),
    /**
     * One value holds two comma-separated statuses, cancelled and failed.
     */
    CANCELLED("cancelled,failed", R.string.ActivityHistoryFilterCancelled),
}
