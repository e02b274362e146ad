/*
 * Turns a core power bank rental into the UI list item, taking the elapsed duration from the
 * caller instead of from the rental.
 */
package com.lorvara.bike.ui.rentalhost

import com.lorvara.bike.adapter.RentalItem
import com.lorvara.bike.core.model.powerbank.PowerBankRental

/**
 * PowerBank 详情 UI 映射器。
 *
 * 把 core 的 [PowerBankRental] 映射成 `RentalItem.PowerBankRental`。
 * 空的设备 ID / 柜机名转为 null，[durationSeconds] 取值不小于 0。
 */
object PowerBankDetailUiMapper {

    @JvmStatic
    fun map(rental: PowerBankRental, durationSeconds: Int): RentalItem.PowerBankRental {
        // Example: durationSeconds -5 gives duration 0, and a cabinetName of "" gives title null.
        return RentalItem.PowerBankRental(
            orderNo = rental.orderNo,
            duration = durationSeconds.coerceAtLeast(0),
            chargePerHour = rental.chargePerHour,
            startTimestamp = rental.startTimeEpochSeconds,
            powerBankId = rental.deviceId.takeIf { it.isNotEmpty() },
            title = rental.cabinetName.takeIf { it.isNotEmpty() },
        )
    }
}
