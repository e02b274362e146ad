/*
 * Fetches one page of consume-detail records from the injected API and turns the raw HTTP response
 * into a NetworkState, so callers can branch on success or error without reading the response
 * themselves.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.data

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * VNMyCreditRemoteDataSource — 远程数据源，调用云端 API
 */
@Singleton
class VNMyCreditRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "VNMyCreditRemoteDataSource"
    }

    suspend fun getConsumeDetailList(
        openStatus: String?,
        currentPage: String?,
        pageSize: String?
    ): NetworkState<ApiResponse<List<ConsumeDetailItemModel>>> {
        // Null arguments are sent as empty strings, so the request always goes out even when the
        // caller omits paging values.
        val response = locoApi.mycredit.getConsumeDetailList(
            openStatus.orEmpty(),
            currentPage.orEmpty(),
            pageSize.orEmpty()
        )
        // A successful status with a null body still yields Error, so Success always carries a
        // non-null body together with the status code.
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) NetworkState.Success(response.code(), body)
            else NetworkState.Error(response)
        } else NetworkState.Error(response)
    }
}
