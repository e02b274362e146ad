package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * BLE设备相关网络服务接口
 */
interface BleServiceInterface {
    
    /**
     * 注册BLE设备
     * @param request 设备注册请求
     * @return 设备注册响应
     */
    @POST("share/api_and/registerBleDevice")
    suspend fun registerBleDevice(
        @Body request: BleDeviceRegistrationRequest
    ): Response<ApiResponse<BleDeviceRegistrationResponse>>
    
    /**
     * 同步BLE设备配置
     * @param deviceAddress 设备地址
     * @param configVersion 当前配置版本
     * @return 设备配置信息
     */
    @GET("share/api_and/syncBleDeviceConfig")
    suspend fun syncBleDeviceConfig(
        @Query("device_address") deviceAddress: String,
        @Query("config_version") configVersion: Int
    ): Response<ApiResponse<BleDeviceConfigModel>>
    
    /**
     * 上报BLE连接事件
     * @param request 连接事件请求
     * @return 上报响应
     */
    @POST("share/api_and/reportBleEvent")
    suspend fun reportBleConnectionEvent(
        @Body request: BleConnectionEventRequest
    ): Response<ApiResponse<BleEventReportResponse>>
    
    /**
     * 上报BLE统计信息
     * @param request 统计信息请求
     * @return 上报响应
     */
    @POST("share/api_and/reportBleStatistics")
    suspend fun reportBleStatistics(
        @Body request: BleStatisticsReportRequest
    ): Response<ApiResponse<BleStatisticsReportResponse>>
    
    /**
     * 获取BLE诊断数据
     * @param deviceAddress 设备地址
     * @return 诊断数据
     */
    @GET("share/api_and/getBleDiagnostics")
    suspend fun getBleDiagnostics(
        @Query("device_address") deviceAddress: String
    ): Response<ApiResponse<BleDiagnosticsModel>>
    
    /**
     * 获取BLE设备状态
     * @param deviceAddress 设备地址
     * @param lockType 锁类型
     * @return 设备状态信息
     */
    @GET("share/api_and/getBleDeviceStatus")
    suspend fun getBleDeviceStatus(
        @Query("device_address") deviceAddress: String,
        @Query("lock_type") lockType: String
    ): Response<ApiResponse<BleDeviceStatusModel>>
}
