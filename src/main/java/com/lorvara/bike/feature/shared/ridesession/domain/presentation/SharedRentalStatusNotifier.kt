/*
 * Turns one panel state into status bar updates. Each queued navigate action that targets power
 * bank charge details triggers a return push. Then the rentals are reduced to Renting entries and
 * handed over in a single sync call.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import android.content.Context
import com.lorvara.bike.core.utils.notification.SharedRentalStatusPush

/**
 * 把共享租用的状态同步到状态栏通知。
 * [render] 处理一次性推送（充电宝归还），其余交给 [SharedRentalStatusPush.sync] 按当前状态管理通知。Android-only。
 */
object SharedRentalStatusNotifier {

    // 仍在骑行 / 还车处理中的单车状态；只有这些状态会进「租用中」通知。
    private val BIKE_STATUS_KEYS = setOf(
        "Biking",
        "Holding",
        "Locking",
        "Reopening",
        "Releasing",
        "Reconciling",
    )

    fun render(context: Context, state: SharedRentalPanelState) {
        // 1) 一次性事件推送
        state.pendingUiActions
            .filter { it.kind == UiActionKind.Navigate && it.payload == NavigateTarget.PowerBankChargeDetails }
            .forEach { SharedRentalStatusPush.powerBankReturned(context, it.target) }

        // 2) 当前租用中的条目（按当前 rentals 状态）
        val now = System.currentTimeMillis()
        // mapNotNull drops rows that give no start time, and bikes whose status is not active. A
        // power bank row is kept whenever startedAt is set, whatever its statusKey.
        val active = state.rentals.mapNotNull { item ->
            when (item.kind) {
                RentalItemKind.PowerBank -> item.startedAt?.let { started ->
                    SharedRentalStatusPush.Renting(
                        id = item.id,
                        kind = SharedRentalStatusPush.Kind.PowerBank,
                        number = item.title,
                        startedAtMs = started,
                    )
                }
                RentalItemKind.Bike -> {
                    // A null statusKey is not in the set, so such bikes are skipped.
                    if (item.statusKey !in BIKE_STATUS_KEYS) return@mapNotNull null
                    // A positive duration takes priority over startedAt. With now at 1,000,000 ms
                    // and durationSeconds 90, the start is 910,000 ms.
                    val started = if (item.durationSeconds > 0L) {
                        now - item.durationSeconds * 1000L
                    } else {
                        item.startedAt ?: return@mapNotNull null
                    }
                    val bikeModel = item.bikeModel?.trim()
                    // equals on a nullable String is null-safe. A null or other model gives
                    // Kind.Bike, while " v9.1 " trims and matches EBike.
                    val kind = if (bikeModel.equals("V9.1", ignoreCase = true)) {
                        SharedRentalStatusPush.Kind.EBike
                    } else {
                        SharedRentalStatusPush.Kind.Bike
                    }
                    SharedRentalStatusPush.Renting(
                        id = item.id,
                        kind = kind,
                        number = item.title,
                        startedAtMs = started,
                    )
                }
            }
        }

        // 3) 同步通知
        SharedRentalStatusPush.sync(context, active)
    }
}
