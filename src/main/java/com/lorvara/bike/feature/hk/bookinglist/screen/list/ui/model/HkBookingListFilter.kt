/*
 * Pairs each list filter with a status value and a label string resource; ALL has a null status,
 * and CANCELLED joins two statuses with a comma.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

import androidx.annotation.StringRes
import com.lorvara.assets.R

enum class HkBookingListFilter(
    val statusMul: String?,
    @StringRes val labelRes: Int,
) {
    ALL(null, R.string.ActivityHistoryFilterAll),
    PENDING("pending", R.string.ActivityHistoryFilterPending),
    CONFIRMED("confirmed", R.string.ActivityHistoryFilterConfirmed),
    COMPLETED("completed", R.string.ActivityHistoryFilterCompleted),
    CANCELLED("cancelled,failed", R.string.ActivityHistoryFilterCancelled),
}
