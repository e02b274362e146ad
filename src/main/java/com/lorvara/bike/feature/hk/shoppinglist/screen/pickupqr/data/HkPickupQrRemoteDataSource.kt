/*
 * Fetches the pickup QR code for one order number from the hkMart API and returns the parsed
 * NetworkState, which wraps an ApiResponse carrying a String payload.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.data

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject

open class HkPickupQrRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Open, like its class, so a subclass can override this remote call.
     */
    open suspend fun getPickupQrCode(orderNo: String): NetworkState<ApiResponse<String>> =
        locoApi.hkMart.getPickupQrCode(orderNo).parseResponse()
}
