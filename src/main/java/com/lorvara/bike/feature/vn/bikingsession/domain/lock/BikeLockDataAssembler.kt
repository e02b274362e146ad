/*
 * Builds the `LockData` for an active ride from a server `BikingStateDetail`. It reuses a
 * previously held `LockData` only when `isSameLock` says both describe the same lock. For most
 * fields the value comes from the state detail first, then from the reused record, then from a
 * fixed default. Fields the state detail does not carry come only from the reused record or a
 * default. The Bluetooth extra has its own chain: plain value, then an RSA-decrypted copy, then
 * the reused value, then empty mac and key. The assembler keeps no state, so the singleton can be
 * shared freely.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.lock

import com.google.gson.Gson
import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.BluetoothExtraData
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.BluetoothExtra
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.security.CryptoUtil
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class BikeLockDataAssembler @Inject constructor() {

    companion object {
        private const val TAG = "BikeLockDataAssembler"
    }

    fun assemble(stateDetail: BikingStateDetail, existing: LockData?): LockData {
        // Drops `existing` when it belongs to another lock, so no fields from a different bike
        // leak into the result.
        val merged = existing?.takeIf { isSameLock(it, stateDetail) }
        val lockType = resolveLockType(stateDetail, merged)
        val extra = resolveBluetoothExtra(stateDetail, merged)
        // A non-numeric status such as "abc" parses to null and falls through. For example, "2"
        // gives 2; otherwise the merged status is used, or 1 when there is none.
        val rideStatus = stateDetail.rideStatus?.toIntOrNull()
            ?: merged?.rideStatus
            ?: 1

        val result = LockData(
            lockId = stateDetail.lockId ?: merged?.lockId ?: "",
            bikeNumber = stateDetail.bikeNumber ?: stateDetail.bikeCode ?: merged?.bikeNumber ?: "",
            lockType = lockType,
            model = stateDetail.model ?: merged?.model ?: "",
            version = lockType.version.takeIf { it > 0 } ?: merged?.version ?: 4,
            bluetoothExtra = extra,
            transportProtocol = stateDetail.transportProtocol
                ?: merged?.transportProtocol
                ?: "bluetooth",
            bluetoothExtraEncrypt = stateDetail.bluetoothExtraEncrypt
                ?: merged?.bluetoothExtraEncrypt,
            openCmd = merged?.openCmd,
            connectType = stateDetail.connectType ?: merged?.connectType ?: "bluetooth",
            smsCmd = merged?.smsCmd ?: 0,
            isBluetoothOnly = merged?.isBluetoothOnly ?: true,
            isRepeatUseBike = merged?.isRepeatUseBike ?: false,
            rideStatus = rideStatus,
            scanCouponStatus = merged?.scanCouponStatus ?: 0,
            redeemId = merged?.redeemId ?: 0,
            target = merged?.target ?: "",
            packageType = merged?.packageType ?: "",
            isPackageDiscount = merged?.isPackageDiscount ?: false,
            isCouponRedeem = merged?.isCouponRedeem ?: false,
            period = merged?.period ?: 0,
            expiryPeriod = merged?.expiryPeriod ?: "",
            packageTitle = merged?.packageTitle ?: "",
            description = merged?.description ?: "",
            imgUrl = merged?.imgUrl ?: "",
            tncLink = merged?.tncLink ?: "",
            tncLinkEn = merged?.tncLinkEn,
            light = stateDetail.light
        )
        return result
    }

    /**
     * A non-blank lock id decides the match alone. The bike number or bike code is compared only
     * when the lock id is blank, and if both are blank the answer is false. For example, with
     * lockId "" and bikeCode "B7", the check is `lockData.bikeNumber == "B7"`.
     */
    fun isSameLock(lockData: LockData, stateDetail: BikingStateDetail): Boolean {
        val stateLockId = stateDetail.lockId.orEmpty()
        val stateBikeNumber = stateDetail.bikeNumber ?: stateDetail.bikeCode
        return when {
            stateLockId.isNotBlank() -> lockData.lockId == stateLockId
            !stateBikeNumber.isNullOrBlank() -> lockData.bikeNumber == stateBikeNumber
            else -> false
        }
    }

    private fun resolveLockType(
        stateDetail: BikingStateDetail,
        existingLockData: LockData?
    ): LockType {
        // A numeric `lockType` is mapped by version. When it is not a number or that mapping
        // yields null, the model name is tried instead.
        val fromState = stateDetail.lockType?.toIntOrNull()
            ?.let { LockType.fromVersion(it) }
            ?: LockType.fromModel(stateDetail.model)
        return when {
            fromState != null -> fromState
            existingLockData?.lockType != null -> existingLockData.lockType
            else -> LockType.LOCK808
        }
    }

    private fun resolveBluetoothExtra(
        stateDetail: BikingStateDetail,
        existingLockData: LockData?
    ): BluetoothExtra {
        // Each step returns at its first hit, so a plain extra from the server is always chosen
        // over the encrypted one.
        stateDetail.bluetoothExtra?.let { return it.toLockBluetoothExtra() }

        decryptBluetoothExtra(stateDetail.bluetoothExtraEncrypt)?.let { return it.toLockBluetoothExtra() }

        existingLockData?.bluetoothExtra?.let { return it }

        // An empty mac and key mean no Bluetooth credentials were found anywhere.
        return BluetoothExtra(
            mac = "",
            key = ""
        )
    }

    /**
     * Returns null for null or blank input without trying to decrypt. Blank decrypted text, and
     * any exception from decryption or JSON parsing, are also turned into null, so
     * `resolveBluetoothExtra` falls back to the existing data.
     */
    private fun decryptBluetoothExtra(encrypted: String?): BluetoothExtraData? {
        if (encrypted.isNullOrBlank()) return null
        return try {
            val json = CryptoUtil.RSA256.decrypt(encrypted)
            if (json.isBlank()) null else Gson().fromJson(json, BluetoothExtraData::class.java)
        } catch (e: Exception) {
            Timber.w(e, "$TAG: Failed to decrypt bluetooth_extra_encrypt from active ride")
            null
        }
    }

    /**
     * Null mac and key become empty strings, `pwd` is carried over as `password`, and the other
     * fields are copied as they are, nulls included.
     */
    private fun BluetoothExtraData.toLockBluetoothExtra() = BluetoothExtra(
        mac = mac.orEmpty(),
        key = key.orEmpty(),
        serialNumber = serialNumber,
        password = pwd,
        token = token,
        imei = imei
    )
}
