/*
 * Wraps each wallet-related LocoApi call in parseResponse, which turns the raw result into a
 * NetworkState around the typed payload. Each method is a suspend function that makes one call
 * through the injected LocoApi and passes its arguments through unchanged. The only state the
 * class holds is that LocoApi, so the calls can run in any order. It is a singleton, so every
 * caller shares the same instance.
 */
package com.lorvara.bike.feature.vn.wallet2026.data.remote

import com.lorvara.bike.core.model.receipt.ReceiptModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.model.wallet.RideTicketDetail
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.CouponExchangeData
import com.lorvara.bike.core.network.model.ViewApiResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 2026 钱包远程数据源
 */
@Singleton
class Wallet2026RemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * User info comes from the biking-session group of the API, not from the wallet or user groups
     * the other methods use.
     */
    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> = parseResponse(locoApi.bikingSession.getUserInfo())

    suspend fun getRideTicketList(): NetworkState<ApiResponse<List<RideTicketDetail>>> = parseResponse(locoApi.wallet.getRideTicketList())

    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> = parseResponse(locoApi.wallet.getSubscriptionDetailTyped())

    /**
     * type is forwarded as given, null included; this class does no checking of it.
     */
    suspend fun getUserRideCreditCriteria(type: String?): NetworkState<ApiResponse<List<UserRideCreditCriteriaItem>>> =
        parseResponse(locoApi.user.getUserRideCreditCriteria(type))

    suspend fun getRideCreditList(): NetworkState<ApiResponse<List<RideCreditListItem>>> = parseResponse(locoApi.user.getRideCreditList())

    suspend fun getBalanceUsedList(): NetworkState<ApiResponse<List<BalanceUsedListItem>>> = parseResponse(locoApi.user.getBalanceUsedList())

    /**
     * Paging values are strings passed straight through; nothing here checks their format or null,
     * so callers must supply values the endpoint accepts.
     */
    suspend fun getRechargeRecordList(currentPage: String?, pageSize: String?): NetworkState<ApiResponse<List<RechargeListItem>>> =
        parseResponse(locoApi.user.getRechargeRecordList(currentPage, pageSize))

    /**
     * This is the only method that returns a ViewApiResponse rather than an ApiResponse, so
     * callers read the receipt through that wrapper.
     */
    suspend fun getReceipt(id: String?): NetworkState<ViewApiResponse<ReceiptModel>> =
        parseResponse(locoApi.receipt.getReceipt(id))

    suspend fun exchangeCoupon(couponCode: String?): NetworkState<ApiResponse<CouponExchangeData>> =
        parseResponse(locoApi.wallet.exchangeCoupon(couponCode))

    companion object {
        const val TAG = "VNWallet2026RemoteDataSource"
    }
}
