/*
 * Declares one paged GET for the ride list. The paging numbers are passed as Strings in
 * currentpage and pagesize, and Retrofit leaves a null openStatus out of the query. The body is an
 * ApiResponse that holds a list.
 */
package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MyCreditServiceInterface {
    /**
     * 获取骑行信息列表
     * @param openStatus 开放状态
     * @param currentPage 当前页
     * @param pageSize 页面大小
     */
    @GET("share/api_and/ridelist")
    suspend fun getConsumeDetailList(
        @Query("open_status") openStatus: String?,
        @Query("currentpage") currentPage: String,
        @Query("pagesize") pageSize: String
    ): Response<ApiResponse<List<ConsumeDetailItemModel>>>
}
