/*
 * Forwards fault report and image upload request bodies to the LocoApi feedback endpoints and
 * wraps each raw response into a NetworkState with parseResponse. The class keeps no state of its
 * own beyond the injected API.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.data

import com.lorvara.bike.core.model.faultreport.VNFaultReportResultModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody

/**
 * Remote data source for fault report submission and fault report image upload.
 */
@Singleton
class FaultReportRemoteDataSource @Inject constructor(
	private val locoApi: LocoApi
) {

	companion object {
		const val TAG = "FaultReportRemoteDataSource"
	}

	/**
	 * A Success still holds the server envelope; FaultReportRepository treats only status 1 as
	 * accepted.
	 */
	suspend fun sendFaultReport(requestBody: RequestBody): NetworkState<ApiResponse<VNFaultReportResultModel>> =
		parseResponse(locoApi.feedback.sendFaultReport(requestBody))

	/**
	 * The String payload of a successful image upload is the URL that FaultReportRepository later
	 * passes into the report.
	 */
	suspend fun sendFaultReportImage(requestBody: RequestBody): NetworkState<ApiResponse<String>> =
		parseResponse(locoApi.feedback.sendFaultReportImage(requestBody))
}
