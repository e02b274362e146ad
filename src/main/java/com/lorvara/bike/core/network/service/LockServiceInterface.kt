package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// 锁车服务接口定义
interface LockServiceInterface {
    
    // 上锁
    @POST("share/api_and/lockBike")
    suspend fun lockBike(
        @Body request: LockRequest
    ): Response<ApiResponse<LockResponse>>
    
    // 开锁
    @POST("share/api_and/unlockBike")
    suspend fun unlockBike(
        @Body request: UnlockRequest
    ): Response<ApiResponse<UnlockResponse>>
    
    // 锁认证
    @POST("share/api_and/authenticateLock")
    suspend fun authenticateLock(
        @Body request: LockAuthRequest
    ): Response<ApiResponse<LockAuthResponse>>
    
    // 获取锁状态
    @GET("share/api_and/getLockStatus")
    suspend fun getLockStatus(
        @Query("lock_id") lockId: String,
        @Query("bike_number") bikeNumber: String
    ): Response<ApiResponse<LockStatusModel>>
    
    // 同步锁配置
    @GET("share/api_and/syncLockConfig")
    suspend fun syncLockConfig(
        @Query("lock_id") lockId: String,
        @Query("config_version") configVersion: Int
    ): Response<ApiResponse<LockConfigModel>>
    
    // 上报锁控制命令
    @POST("share/api_and/reportLockCommand")
    suspend fun reportLockCommand(
        @Body request: LockCommandReportRequest
    ): Response<ApiResponse<LockCommandReportResponse>>
    
    // 获取锁操作历史
    @GET("share/api_and/getLockHistory")
    suspend fun getLockHistory(
        @Query("lock_id") lockId: String,
        @Query("start_time") startTime: Long,
        @Query("end_time") endTime: Long,
        @Query("limit") limit: Int = 100
    ): Response<ApiResponse<LockHistoryModel>>
    
    // 更新锁固件
    @POST("share/api_and/updateLockFirmware")
    suspend fun updateLockFirmware(
        @Body request: LockFirmwareUpdateRequest
    ): Response<ApiResponse<LockFirmwareUpdateResponse>>
    
    // 上报锁故障
    @POST("share/api_and/reportLockError")
    suspend fun reportLockError(
        @Body request: LockErrorReportRequest
    ): Response<ApiResponse<LockErrorReportResponse>>
}
