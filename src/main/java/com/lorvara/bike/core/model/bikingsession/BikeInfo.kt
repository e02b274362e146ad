/*
 * Describes one bike and the transport it connects over, and checks whether its fields are
 * complete enough for a Bluetooth or TCP connection. The transport string is compared exactly
 * against "tcp" and "bluetooth", so any other value fails both checks. The companion builds
 * instances from a BluetoothModel, taking the lock id, MAC, model and version from its data block,
 * and returns null when that block is missing.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.BluetoothModel
import java.io.Serializable

/**
 * 模型：車輛資訊
 */
data class BikeInfo(
    @Expose @SerializedName("bike_number") val bikeNumber: String,
    @Expose @SerializedName("model") val model: String? = null,
    @Expose @SerializedName("transport_protocol") val transportProtocol: String = "bluetooth", // bluetooth, tcp
    @Expose @SerializedName("latitude") val latitude: Double? = null,
    @Expose @SerializedName("longitude") val longitude: Double? = null,
    @Expose @SerializedName("lock_id") val lockId: String? = null,
    @Expose @SerializedName("mac_address") val macAddress: String? = null,
    @Expose @SerializedName("version") val version: Int? = null,
    @Expose @SerializedName("is_admin_mode") val isAdminMode: Boolean = false
) : Serializable {

    /**
     * 判斷是否為 TCP 協議
     */
    fun isTcpProtocol(): Boolean = transportProtocol == "tcp"

    /**
     * 判斷是否為 BLE/藍牙協議
     */
    fun isBleProtocol(): Boolean = transportProtocol == "bluetooth"

    /**
     * 是否有位置資訊
     */
    fun hasLocation(): Boolean = latitude != null && longitude != null

    /**
     * 是否有有效的 MAC 地址
     */
    fun hasMacAddress(): Boolean = !macAddress.isNullOrEmpty()

    /**
     * 取得位置字串 (latitude, longitude)
     */
    fun getLocationString(): Pair<String?, String?> = Pair(latitude?.toString(), longitude?.toString())

    /**
     * 判斷是否支援 BLE 連線
     */
    fun isValidForBleConnection(): Boolean = isBleProtocol() && hasMacAddress() && !lockId.isNullOrEmpty()
    
    /**
     * 判斷是否支援 TCP 連線
     */
    fun isValidForTcpConnection(): Boolean = isTcpProtocol() && !bikeNumber.isNullOrEmpty()

    companion object {
        /**
         * 從 BluetoothModel 建立 BikeInfo
         */
        fun fromBluetoothModel(bluetoothModel: BluetoothModel): BikeInfo? {
            // A missing bike number becomes an empty string, which then fails
            // isValidForTcpConnection.
            val data = bluetoothModel.data ?: return null
            // Transport falls back from the data block to the model's method and finally to
            // bluetooth.
            return BikeInfo(
                bikeNumber = data.bikeNumber ?: "",
                model = data.model,
                transportProtocol = data.transportProtocol ?: bluetoothModel.method ?: "bluetooth",
                lockId = data.lockId,
                macAddress = data.bluetoothExtra?.mac,
                version = data.version
            )
        }

        /**
         * 從 CheckDeviceResponse 建立 BikeInfo（包含位置資訊）
         */
        fun fromCheckDeviceResponse(
            bikeNumber: String,
            bluetoothModel: BluetoothModel,
            latitude: Double? = null,
            longitude: Double? = null
        ): BikeInfo? {
            // Same mapping as fromBluetoothModel, except the bike number comes from the caller and
            // the coordinates are filled in, so unlike the other factory this one can produce a
            // bike for which hasLocation is true.
            val data = bluetoothModel.data ?: return null
            return BikeInfo(
                bikeNumber = bikeNumber,
                model = data.model,
                transportProtocol = data.transportProtocol ?: bluetoothModel.method ?: "bluetooth",
                latitude = latitude,
                longitude = longitude,
                lockId = data.lockId,
                macAddress = data.bluetoothExtra?.mac,
                version = data.version
            )
        }
    }
}
