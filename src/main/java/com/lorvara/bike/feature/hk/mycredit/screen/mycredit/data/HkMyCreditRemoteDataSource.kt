/*
 * Requests one page of consume-detail records from the mycredit endpoint of LocoApi and turns the
 * call result into a NetworkState holding the list response.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject

open class HkMyCreditRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    open suspend fun getConsumeDetailList(
        openStatus: String? = null,
        currentPage: Int,
        pageSize: Int,
    ): NetworkState<ApiResponse<List<ConsumeDetailItemModel>>> {
        // Page number and size are sent as strings, and openStatus is passed on as given,
        // including null.
        return locoApi.mycredit.getConsumeDetailList(
            openStatus,
            currentPage.toString(),
            pageSize.toString(),
        ).parseResponse()
    }
}
