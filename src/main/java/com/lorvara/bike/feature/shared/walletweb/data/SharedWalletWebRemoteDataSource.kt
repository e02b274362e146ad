/*
 * Wraps the wallet endpoint that exchanges partner sign params for partner info.
 * SharedWalletWebRepository passes in params that are already strings, this class forwards them to
 * locoApi.wallet.postPartnerSign, and the raw response goes through parseResponse, so callers
 * receive a NetworkState wrapping the ApiResponse.
 */
package com.lorvara.bike.feature.shared.walletweb.data

import com.lorvara.bike.core.model.wallet.SharedPartnerInfoModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Calls the shared wallet web endpoints.
 */
@Singleton
class SharedWalletWebRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Exchange the partner sign params for the partner info.
     */
    suspend fun postPartnerSign(
        params: Map<String, String>,
    ): NetworkState<ApiResponse<SharedPartnerInfoModel>> =
        parseResponse(locoApi.wallet.postPartnerSign(params))

    companion object {
        const val TAG = "SharedWalletWebRemoteDataSource"
    }
}
