/*
 * Wraps each wallet-related LocoApi call in a suspend function and turns its reply through
 * parseResponse into a NetworkState around ApiResponse. Calls are grouped by API area:
 * bikingSession for user info, wallet for tickets, subscription and coupons, and user for credit
 * criteria, credits, balance use and recharge history. It keeps no state of its own beyond the
 * injected LocoApi, so its methods may be called in any order. As an injected singleton, it holds
 * one LocoApi reference for all callers.
 */
package com.lorvara.bike.feature.hk.wallet2026.data.remote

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
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 钱包2026版远程数据源
 * 封装LocoApi的API调用
 */
@Singleton
class Wallet2026RemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        /**
         * Tag string matching the class name.
         */
        const val TAG = "Wallet2026RemoteDataSource"
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> {
        // Routed through the bikingSession API rather than user, unlike the credit and balance
        // calls.
        return locoApi.bikingSession.getUserInfo().parseResponse()
    }

    /**
     * 获取骑行票列表
     */
    suspend fun getRideTicketList(): NetworkState<ApiResponse<List<RideTicketDetail>>> {
        return locoApi.wallet.getRideTicketList().parseResponse()
    }

    /**
     * 获取订阅详情
     */
    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> {
        // Calls getSubscriptionDetailTyped, whose response is parsed into SubscriptionDetailModel.
        return locoApi.wallet.getSubscriptionDetailTyped().parseResponse()
    }

    /**
     * 获取用户骑行额度标准数据列表
     * @param type 标准类型
     */
    suspend fun getUserRideCreditCriteria(type: String?): NetworkState<ApiResponse<List<UserRideCreditCriteriaItem>>> {
        // type is passed through unchanged, null included, so the data source does no validation.
        return locoApi.user.getUserRideCreditCriteria(type).parseResponse()
    }

    /**
     * 获取骑行额度列表
     */
    suspend fun getRideCreditList(): NetworkState<ApiResponse<List<RideCreditListItem>>> {
        return locoApi.user.getRideCreditList().parseResponse()
    }

    /**
     * 获取余额使用列表
     */
    suspend fun getBalanceUsedList(): NetworkState<ApiResponse<List<BalanceUsedListItem>>> {
        return locoApi.user.getBalanceUsedList().parseResponse()
    }

    /**
     * 获取充值记录列表
     * @param currentPage 页码
     * @param pageSize 每页条数
     */
    suspend fun getRechargeRecordList(
        currentPage: String?,
        pageSize: String?
    ): NetworkState<ApiResponse<List<RechargeListItem>>> {
        // Paging values travel as nullable strings passed unchanged, so callers format page
        // numbers themselves.
        return locoApi.user.getRechargeRecordList(currentPage, pageSize).parseResponse()
    }

    /**
     * 兑换优惠码
     * @param couponCode 优惠码
     */
    suspend fun exchangeCoupon(couponCode: String?): NetworkState<ApiResponse<CouponExchangeData>> {
        // The NetworkState from parseResponse is returned as is, with no retry or mapping here.
        return locoApi.wallet.exchangeCoupon(couponCode).parseResponse()
    }
}
