package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 舊版 BLE 族群用的鎖端資訊
 *
 * @property mac 藍牙 MAC 位址
 * @property key 解鎖 key
 * @property serialNumber 鎖頭編號
 * @property pwd 解鎖密碼
 * @property token 解鎖 Token
 * @property imei IMEI
 */
data class LegacyBluetoothExtra(
    @Expose
    @SerializedName(value = "mac")
    var mac: String = "",
    @Expose
    @SerializedName(value = "key")
    var key: String = "",
    @Expose
    @SerializedName(value = "serial_number")
    var serialNumber: String = "",
    @Expose
    @SerializedName(value = "pwd")
    var pwd: String = "",
    @Expose
    @SerializedName(value = "token")
    var token: String = "",
    @Expose
    @SerializedName(value = "imei")
    var imei: String = "",
)
