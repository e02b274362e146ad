/*
 * Converts lock records between the current LockData model and LegacyLockData, in both object and
 * JSON form, using one shared Gson instance. toLegacy fills nullable LockData fields with empty
 * strings, and fromLegacy turns empty or blank legacy strings back into null. A round trip
 * therefore keeps non-empty values but turns "" into null. The JSON helpers wrap the object
 * converters and catch exceptions, returning "{}" or null instead of passing the exception on.
 * isLegacyFormat is a plain substring check with no parsing.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvara.bike.core.model.LockType
import timber.log.Timber

/**
 * LockData 格式轉換器
 * 提供新舊格式之間的轉換功能
 */
object LockDataConverter {
    
    /**
     * Shared by toLegacyJson and fromLegacyJson; the object holds no other state.
     */
    private val gson = Gson()
    
    /**
     * 將新格式 LockData 轉換為舊版格式
     */
    fun toLegacy(lockData: LockData, rideStatus: Int = 1): LegacyLockData {
        // rideStatus comes from the parameter, which defaults to 1, not from lockData, so a
        // rideStatus stored on LockData reaches the legacy record only if the caller passes it in.
        return LegacyLockData(
            rideStatus = rideStatus,
            bikeNumber = lockData.bikeNumber,
            lockId = lockData.lockId,
            openCmd = lockData.openCmd,
            version = lockData.version,
            connectType = lockData.connectType ?: "",
            smsCmd = lockData.smsCmd,
            bluetoothOnly = lockData.isBluetoothOnly,
            bluetoothExtra = LegacyBluetoothExtra(
                mac = lockData.bluetoothExtra.mac,
                key = lockData.bluetoothExtra.key,
                serialNumber = lockData.bluetoothExtra.serialNumber ?: "",
                pwd = lockData.bluetoothExtra.password ?: "",
                token = lockData.bluetoothExtra.token ?: "",
                imei = lockData.bluetoothExtra.imei ?: ""
            ),
            bluetoothExtraEncrypt = lockData.bluetoothExtraEncrypt ?: "",
            repeatUseBike = lockData.isRepeatUseBike,
            model = lockData.model,
            transportProtocol = lockData.transportProtocol,
            scanCouponStatus = lockData.scanCouponStatus,
            redeemId = lockData.redeemId,
            target = lockData.target ?: "",
            packageType = lockData.packageType ?: "",
            packageDiscount = lockData.isPackageDiscount,
            couponRedeem = lockData.isCouponRedeem,
            period = lockData.period,
            expiryPeriod = lockData.expiryPeriod ?: "",
            packageTitle = lockData.packageTitle ?: "",
            description = lockData.description ?: "",
            imgUrl = lockData.imgUrl ?: "",
            tncLink = lockData.tncLink ?: "",
            tncLinkEN = lockData.tncLinkEn ?: ""
        )
    }
    
    /**
     * 將舊版格式轉換為新格式 LockData
     */
    fun fromLegacy(data: LegacyLockData): LockData {
        // 根據 model 和 version 判斷鎖類型
        fun determineLockType(model: String?, version: Int): LockType {
            // Model is tried first, and version only when the model gives no match. For example,
            // an unknown model with a version that LockType recognises yields that version's type;
            // when neither matches, the result is UNKNOWN.
            return LockType.fromModel(model)
                ?: LockType.fromVersion(version)
                ?: LockType.UNKNOWN
        }
        
        // serialNumber "" becomes null via ifEmpty, while the other text fields use ifBlank, so "
        // " also becomes null. A blank transportProtocol falls back to "bluetooth", a missing
        // bluetoothExtra becomes one with empty mac and key, and both timestamps are set to the
        // moment of conversion.
        return LockData(
            // 基本資訊
            lockId = data.lockId,
            bikeNumber = data.bikeNumber,
            lockType = determineLockType(data.model, data.version),
            model = data.model,
            version = data.version,
            
            // 藍牙連接資訊
            bluetoothExtra = data.bluetoothExtra?.let { legacy ->
                BluetoothExtra(
                    mac = legacy.mac,
                    key = legacy.key,
                    serialNumber = legacy.serialNumber.ifEmpty { null },
                    password = legacy.pwd.ifEmpty { null },
                    token = legacy.token.ifEmpty { null },
                    imei = legacy.imei.ifEmpty { null }
                )
            } ?: BluetoothExtra(mac = "", key = ""),
            
            // 操作指令
            transportProtocol = data.transportProtocol.ifBlank { "bluetooth" },
            openCmd = data.openCmd,
            connectType = data.connectType.ifBlank { null },
            smsCmd = data.smsCmd,
            isBluetoothOnly = data.bluetoothOnly,
            bluetoothExtraEncrypt = data.bluetoothExtraEncrypt.ifBlank { null },
            
            // 重複使用邏輯
            isRepeatUseBike = data.repeatUseBike,
            
            // 騎行狀態
            rideStatus = data.rideStatus,
            
            // 掃描相關
            scanCouponStatus = data.scanCouponStatus,
            redeemId = data.redeemId,
            
            // 套餐資訊
            target = data.target.ifBlank { null },
            packageType = data.packageType.ifBlank { null },
            isPackageDiscount = data.packageDiscount,
            isCouponRedeem = data.couponRedeem,
            period = data.period,
            expiryPeriod = data.expiryPeriod.ifBlank { null },
            
            // 描述資訊
            packageTitle = data.packageTitle.ifBlank { null },
            description = data.description.ifBlank { null },
            imgUrl = data.imgUrl.ifBlank { null },
        tncLink = data.tncLink.ifBlank { null },
        tncLinkEn = data.tncLinkEN.ifBlank { null },
            
            // 時間戳（使用當前時間，因為舊格式沒有）
            registrationTime = System.currentTimeMillis(),
            lastUpdated = System.currentTimeMillis()
        )
    }
    
    /**
     * 將新格式 LockData 轉換為舊版 JSON 字符串
     */
    fun toLegacyJson(lockData: LockData, rideStatus: Int = 1): String {
        // Any exception from toLegacy or Gson is logged and replaced by the literal "{}", so the
        // caller always receives a string.
        return try {
            gson.toJson(toLegacy(lockData, rideStatus))
        } catch (e: Exception) {
            Timber.e(e, "Failed to convert LockData to legacy JSON")
            "{}"
        }
    }
    
    /**
     * 從舊版 JSON 字符串解析為新格式 LockData
     */
    fun fromLegacyJson(json: String): LockData? {
        return try {
            val legacy = gson.fromJson<LegacyLockData>(json, object : TypeToken<LegacyLockData>() {}.type)
            // Gson returns null for empty input, so the !! throws there, and the catch below turns
            // that into a null result, the same as for malformed JSON.
            fromLegacy(legacy!!)
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse legacy JSON to LockData")
            null
        }
    }
    
    /**
     * 檢測是否為舊版格式
     */
    fun isLegacyFormat(json: String): Boolean {
        // Returns true when either quoted key appears anywhere in the text, including nested
        // objects or string values; JSON containing neither, such as "{}", counts as not legacy.
        return try {
            // 嘗試檢測舊版特有的欄位
            json.contains("\"pwd\"") || json.contains("\"ride_status\"")
        } catch (e: Exception) {
            false
        }
    }
}
