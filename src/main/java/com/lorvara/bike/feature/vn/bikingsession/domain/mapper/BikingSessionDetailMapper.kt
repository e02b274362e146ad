/*
 * Copies a BikeRideSession field by field into the legacy BikingStateDetail shape, renaming fields
 * where the two shapes differ. The repository uses it from its legacy getBikingState bridge and
 * from the deprecated mapSessionToLegacyDetail.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.mapper

import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.BluetoothExtraData
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no state, so one shared instance serves every caller.
 */
@Singleton
class BikingSessionDetailMapper @Inject constructor() {
    fun toLegacyDetail(session: BikeRideSession): BikingStateDetail {
        // Some names change on the way: rideTime becomes bikingTime, payTime becomes endTotalTime,
        // orderRideCredit becomes rideCredit, cardCount becomes leftFreeTime and useCards becomes
        // usedFreeTime. Everything else keeps its name.
        return BikingStateDetail(
            rideId = session.rideId,
            timeStart = session.timeStart,
            timeEnd = session.timeEnd,
            rideStatus = session.rideStatus,
            bikingTime = session.rideTime,
            lockType = session.lockType,
            endTotalTime = session.payTime,
            orderMoney = session.orderMoney,
            rideCredit = session.orderRideCredit,
            bikeCode = session.bikeCode,
            leftFreeTime = session.cardCount,
            usedFreeTime = session.useCards,
            remainMoney = session.remainMoney,
            cardBalance = session.cardBalance,
            couponOfferMoney = session.couponOfferMoney,
            holdCarExpiryAt = session.holdCarExpiryAt.toInt(),
            isDayPass = session.isDayPass,
            model = session.model,
            connectType = session.connectType,
            dScore = session.dScore,
            questionnaireUrl = session.questionnaireUrl,
            questionnaireImage = session.questionnaireImage,
            transportProtocol = session.transportProtocol,
            bikeNumber = session.bikeNumber,
            lockId = session.lockId,
            bluetoothExtra = session.bluetoothExtra?.let {
                // A null bluetoothExtra stays null. No decryption happens here:
                // bluetoothExtraEncrypt is passed through as it is, so the plain extra is filled
                // only if the session already had one.
                BluetoothExtraData(
                    mac = it.mac,
                    key = it.key,
                    serialNumber = it.serialNumber,
                    pwd = it.pwd,
                    token = it.token,
                    imei = it.imei
                )
            },
            bluetoothExtraEncrypt = session.bluetoothExtraEncrypt,
            light = session.light
        )
    }
}
