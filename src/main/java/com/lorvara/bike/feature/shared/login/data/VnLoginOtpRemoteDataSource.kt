/*
 * Sends a Vietnamese login one-time code through the channel the caller picks and turns the raw
 * reply into a NetworkState with parseResponse. SMS and CALL go through the same endpoint and
 * differ only in the channel number. ZALO uses its own endpoint, which takes no channel number.
 */
package com.lorvara.bike.feature.shared.login.data

import com.lorvara.bike.core.model.login.SendOtpData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VnLoginOtpRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun sendOtp(
        channel: VnOtpChannel,
        phone: String,
        appCheckToken: String,
        appVersion: String
    ): NetworkState<ApiResponse<SendOtpData>> {
        val response = when (channel) {
            // SMS passes channel 0 and CALL passes 1 to the same sendVnSmsOtp call, so that number
            // alone tells the two apart.
            VnOtpChannel.SMS -> locoApi.loginVn.sendVnSmsOtp(
                phone = phone,
                channel = 0,
                appCheckToken = appCheckToken,
                appVersion = appVersion
            )
            VnOtpChannel.CALL -> locoApi.loginVn.sendVnSmsOtp(
                phone = phone,
                channel = 1,
                appCheckToken = appCheckToken,
                appVersion = appVersion
            )
            VnOtpChannel.ZALO -> locoApi.loginVn.sendVnZaloOtp(
                phone = phone,
                appCheckToken = appCheckToken,
                appVersion = appVersion
            )
        }
        return parseResponse(response)
    }
}
