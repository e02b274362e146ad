/*
 * Copies a core ride session field by field into a new UI detail bean, so UI code reads one flat
 * object. Most fields pass through unchanged, several are renamed on the way, and one is converted
 * with toInt(). Bluetooth data is rebuilt into the UI's own extra type.
 */
package com.lorvara.bike.ui.rentalhost

import com.lorvara.bike.bean.BikingStateBean
import com.lorvara.bike.bean.BluetoothBean
import com.lorvara.bike.core.model.bikingsession.BikeBluetoothExtra
import com.lorvara.bike.core.model.bikingsession.BikeRideSession

/**
 * Bike 详情 UI 映射器。
 *
 * 把 core 的 [BikeRideSession] 平铺字段映射成 `BikingStateBean.BikingStateDetail`。
 */
object BikeDetailUiMapper {

    @JvmStatic
    fun map(session: BikeRideSession): BikingStateBean.BikingStateDetail {
        // A fresh detail bean is built on every call, so no returned object is shared with an
        // earlier result.
        val detail = BikingStateBean.BikingStateDetail()
        detail.rideId = session.rideId
        detail.bikeCode = session.bikeCode
        detail.bikeNumber = session.bikeNumber
        detail.rideStatus = session.rideStatus
        detail.lockId = session.lockId
        detail.lockType = session.lockType
        detail.model = session.model
        detail.transportProtocol = session.transportProtocol
        detail.connectType = session.connectType
        detail.timeStart = session.timeStart
        detail.timeEnd = session.timeEnd
        // The names differ between the two layers here: rideTime feeds bikingTime, and payTime
        // feeds endTotalTime.
        detail.bikingTime = session.rideTime
        detail.endTotalTime = session.payTime
        detail.orderMoney = session.orderMoney
        detail.remainMoney = session.remainMoney

        detail.rideCredit = session.orderRideCredit
        detail.fwdRideCredit = session.orderFwdRideCredit
        // cardCount supplies leftFreeTime and useCards supplies usedFreeTime; swapping these two
        // lines would mix the two counts without any error.
        detail.leftFreeTime = session.cardCount
        detail.usedFreeTime = session.useCards
        detail.cardBalance = session.cardBalance
        detail.couponOfferMoney = session.couponOfferMoney
        // holdCarExpiryAt is converted with toInt() to match the detail field.
        detail.holdCarExpiryAt = session.holdCarExpiryAt.toInt()
        detail.dayPass = session.isDayPass
        detail.dScore = session.dScore
        detail.questionnaireUrl = session.questionnaireUrl
        detail.questionnaireImage = session.questionnaireImage
        detail.light = session.light

        // 蓝牙信息逐字段复制到 BluetoothBean.ExtraData，null 字段置为空串。
        detail.bluetoothExtra = session.bluetoothExtra?.let { e: BikeBluetoothExtra ->
            BluetoothBean.ExtraData().apply {
                // When session.bluetoothExtra itself is null, let is skipped and
                // detail.bluetoothExtra stays null rather than holding an object of empty strings.
                mac = e.mac.orEmpty()
                key = e.key.orEmpty()
                serialNumber = e.serialNumber.orEmpty()
                pwd = e.pwd.orEmpty()
                token = e.token.orEmpty()
                imei = e.imei.orEmpty()
            }
        }
        // The encrypted Bluetooth value is copied as is, whether or not the plain extra was null.
        detail.bluetoothExtraEncrypt = session.bluetoothExtraEncrypt
        return detail
    }
}
