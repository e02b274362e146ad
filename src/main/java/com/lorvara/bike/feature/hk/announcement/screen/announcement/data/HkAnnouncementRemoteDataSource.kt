package com.lorvara.bike.feature.hk.announcement.screen.announcement.data

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse

import javax.inject.Inject

/**
 * 永久公告接口的远端数据源
 */
class HkAnnouncementRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    /**
     * 把指定公告 id 标记为用户已阅读 / 同意。
     *
     * 响应经 [parseResponse] 转成 [NetworkState]；业务 status 的判定交给上层。
     * 本方法不吞异常、不写本地缓存。
     *
     * @param announcementId 后端 [com.lorvara.bike.core.model.announcement.AnnouncementModel.id]
     */
    suspend fun acceptAnnouncement(announcementId: String): NetworkState<ApiResponse<Any>> {
        // Exceptions thrown by the call are not caught here. They reach the repository, which maps
        // them to Failed.
        return parseResponse(locoApi.user.acceptAnnouncement(announcementId))
    }
}
