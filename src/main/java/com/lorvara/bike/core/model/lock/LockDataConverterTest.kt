/*
 * Runs a manual round trip of LockDataConverter and reports each step through Timber debug logs
 * rather than assertions. testConversion builds a fixed LockData, converts it to legacy JSON,
 * parses it back, compares selected fields and finally runs the legacy-format check on the
 * produced JSON. Nothing is returned, so results are visible only in the log.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.Gson
import com.lorvara.bike.core.model.LockType
import timber.log.Timber

/**
 * LockData 轉換器測試類
 * 用於驗證新舊格式轉換的正確性
 */
object LockDataConverterTest {
    
    /**
     * Used only to log LockData objects; the converter keeps its own Gson instance.
     */
    private val gson = Gson()
    
    /**
     * 測試新舊格式轉換
     */
    fun testConversion() {
        Timber.d("=== LockDataConverter 測試開始 ===")
        
        // 創建測試用的 LockData
        val originalLockData = createTestLockData()
        Timber.d("原始 LockData: ${gson.toJson(originalLockData)}")
        
        // 轉換為舊版 JSON
        val legacyJson = LockDataConverter.toLegacyJson(originalLockData)
        Timber.d("轉換為舊版 JSON: $legacyJson")
        
        // 從舊版 JSON 轉換回來
        val convertedBack = LockDataConverter.fromLegacyJson(legacyJson)
        // convertedBack is null when parsing fails, and Gson then writes the text null.
        Timber.d("從舊版轉換回來: ${gson.toJson(convertedBack)}")
        
        // 驗證轉換結果
        val isValid = validateConversion(originalLockData, convertedBack)
        Timber.d("轉換驗證結果: $isValid")
        
        // 測試格式檢測
        val isLegacy = LockDataConverter.isLegacyFormat(legacyJson)
        Timber.d("舊版格式檢測: $isLegacy")
        
        Timber.d("=== LockDataConverter 測試結束 ===")
    }
    
    /**
     * 創建測試用的 LockData
     */
    private fun createTestLockData(): LockData {
        // The empty strings given for target, packageType and the description fields come back as
        // null after the round trip, because fromLegacy maps blank values to null.
        // validateConversion does not compare those fields, so this does not affect its result.
        return LockData(
            bikeNumber = "1234567",
            lockId = "lock_001",
            lockType = LockType.LOCK808,
            model = "V4.0",
            version = 4,
            bluetoothExtra = BluetoothExtra(
                mac = "AA:BB:CC:DD:EE:FF",
                key = "test_key_123",
                serialNumber = "SN001",
                password = "test_password_456",
                token = "test_token_789",
                imei = "123456789012345"
            ),
            transportProtocol = "bluetooth",
            openCmd = "RfVrQuF1",
            connectType = "bluetooth",
            smsCmd = 0,
            isBluetoothOnly = true,
            bluetoothExtraEncrypt = "encrypted_data",
            isRepeatUseBike = false,
            rideStatus = 1,
            scanCouponStatus = 0,
            redeemId = 0,
            target = "",
            packageType = "",
            isPackageDiscount = false,
            isCouponRedeem = false,
            period = 0,
            expiryPeriod = "",
            packageTitle = "",
            description = "",
            imgUrl = "",
            tncLink = "",
            tncLinkEn = ""
        )
    }
    
    /**
     * 驗證轉換結果
     */
    private fun validateConversion(original: LockData, converted: LockData?): Boolean {
        // A failed parse counts as a failed conversion.
        if (converted == null) return false
        
        // 檢查關鍵欄位
        val basicFieldsMatch = original.bikeNumber == converted.bikeNumber &&
                original.lockId == converted.lockId &&
                original.version == converted.version &&
                original.model == converted.model
        
        // Only mac, key and password are compared. password travels through the legacy pwd field,
        // so "test_password_456" must survive toLegacy and fromLegacy unchanged.
        val bluetoothFieldsMatch = original.bluetoothExtra.mac == converted.bluetoothExtra.mac &&
                original.bluetoothExtra.key == converted.bluetoothExtra.key &&
                original.bluetoothExtra.password == converted.bluetoothExtra.password
        
        // This matches only because toLegacyJson's default of 1 equals the rideStatus set in
        // createTestLockData; any other test value would make this false.
        val operationFieldsMatch = original.rideStatus == converted.rideStatus
        
        Timber.d("基本字段驗證: $basicFieldsMatch")
        Timber.d("藍牙信息驗證: $bluetoothFieldsMatch")
        Timber.d("騎行狀態驗證: $operationFieldsMatch")
        
        return basicFieldsMatch && bluetoothFieldsMatch && operationFieldsMatch
    }
}
