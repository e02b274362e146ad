package com.lorvara.bike.feature.vn.bikingsession.ui

import com.google.gson.Gson
import com.lorvara.bike.core.model.BluetoothExtraData
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.bikingsession.BikeBluetoothExtra
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.BluetoothExtra
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.security.CryptoUtil
import timber.log.Timber

/**
 * Throws when data is missing; blData is the same object as data, so the decrypted extra written
 * below is seen through blData.
 */
fun BluetoothModel.toLockData(): LockData {
    val blData = data ?: throw IllegalStateException("BluetoothModel.data is null")

    // Decrypt bluetooth_extra_encrypt nếu cần
    if (data?.bluetoothExtra == null && !data?.bluetoothExtraEncrypt.isNullOrBlank()) {
        // The parsed result is stored back on data, so a later call skips decryption. Any failure
        // is only logged, and the lock then gets an empty mac and key.
        try {
            val decrypted = CryptoUtil.RSA256.decrypt(data!!.bluetoothExtraEncrypt!!)
            if (decrypted.isNotBlank()) {
                val parsed = Gson().fromJson(decrypted, BluetoothExtraData::class.java)
                data!!.bluetoothExtra = parsed
            }
        } catch (e: Exception) {
            Timber.w(e, "toLockData: Failed to decrypt bluetooth_extra_encrypt")
        }
    }

    val btExtra = blData.bluetoothExtra?.let {
        BluetoothExtra(
            mac = it.mac ?: "",
            key = it.key ?: "",
            serialNumber = it.serialNumber,
            pwd = it.pwd,
            token = it.token,
            imei = it.imei
        )
    } ?: BluetoothExtra(mac = "", key = "")

    // Versions 4 to 8 map directly; any other version tries the model and then falls back to
    // LOCK808, while toBikeRideSession falls back to UNKNOWN.
    val lockType = when (blData.version) {
        4 -> LockType.LOCK808; 5 -> LockType.OMNI; 6 -> LockType.XIAOAN
        7 -> LockType.TBIT; 8 -> LockType.INNOIOT
        else -> LockType.fromModel(blData.model) ?: LockType.LOCK808
    }

    // An explicit transportProtocol wins; otherwise allIotRemoteControl, in any letter case, means
    // tcp and everything else bluetooth.
    val protocol = blData.transportProtocol ?: if (method.equals("allIotRemoteControl", ignoreCase = true)) "tcp" else "bluetooth"
    // created and updated come from two separate clock reads and can differ by a millisecond.
    return LockData(
        lockId = blData.lockId ?: "",
        bikeNumber = blData.bikeNumber ?: "",
        lockType = lockType,
        model = blData.model ?: "",
        version = blData.version,
        bluetoothExtra = btExtra,
        protocol = protocol,
        openCmd = blData.openCmd,
        connectType = blData.connectType,
        smsCmd = blData.smsCmd,
        bluetoothOnly = blData.bluetoothOnly,
        bluetoothExtraEncrypt = blData.bluetoothExtraEncrypt,
        repeatUseBike = blData.repeatUseBike,
        rideStatus = blData.rideStatus,
        scanCouponStatus = blData.scanCouponStatus,
        redeemId = blData.redeemId,
        target = blData.target,
        packageType = blData.packageType,
        packageDiscount = blData.packageDiscount,
        couponRedeem = blData.couponRedeem,
        period = blData.period,
        expiryPeriod = blData.expiryPeriod,
        packageTitle = blData.packageTitle,
        description = blData.description,
        imageUrl = blData.imgUrl,
        tncLink = blData.tncLink,
        packageTitleEn = blData.packageTitleEn,
        descriptionEn = blData.descriptionEn,
        imgUrlEn = blData.imgUrlEn,
        tncLinkEN = blData.tncLinkEN,
        light = blData.light,
        created = System.currentTimeMillis(),
        updated = System.currentTimeMillis()
    )
}

fun BluetoothModel.toBikeRideSession(): BikeRideSession {
    val blData = data ?: throw IllegalStateException("BluetoothModel.data is null")
    // rideId is left empty, bikeCode repeats bikeNumber, and lockType keeps the display name
    // rather than the enum.
    return BikeRideSession(
        rideId = "",
        bikeNumber = blData.bikeNumber ?: "",
        bikeCode = blData.bikeNumber ?: "",
        rideStatus = blData.rideStatus.toString(),
        lockId = blData.lockId ?: "",
        lockType = (LockType.fromVersion(blData.version)
            ?: LockType.fromModel(blData.model) ?: LockType.UNKNOWN).displayName,
        model = blData.model ?: "",
        transportProtocol = blData.transportProtocol,
        connectType = blData.connectType,
        bluetoothExtra = blData.bluetoothExtra?.let {
            BikeBluetoothExtra(
                mac = it.mac,
                key = it.key,
                serialNumber = it.serialNumber,
                pwd = it.pwd,
                token = it.token,
                imei = it.imei
            )
        },
        bluetoothExtraEncrypt = blData.bluetoothExtraEncrypt,
        light = blData.light
    )
}
