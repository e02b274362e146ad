/*
 * Forwards request bodies that are already built to the feedback endpoints of the injected
 * LocoApi. It converts each raw response with parseResponse into a NetworkState, which callers
 * branch on as Success or Error. It keeps no state of its own.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.data

import com.lorvara.bike.core.model.faultreport.VNFaultReportResultModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody

@Singleton
class VNFaultReportRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "VNFaultReportRemoteDataSource"
    }

    /**
     * Sends the fault-report body, expecting a VNFaultReportResultModel in the response envelope.
     */
    suspend fun sendFaultReport(requestBody: RequestBody): NetworkState<ApiResponse<VNFaultReportResultModel>> {
        return locoApi.feedback.sendFaultReport(requestBody).parseResponse()
    }

    suspend fun sendFaultReportImage(requestBody: RequestBody): NetworkState<ApiResponse<String>> {
        return locoApi.feedback.sendFaultReportImage(requestBody).parseResponse()
    }
}
