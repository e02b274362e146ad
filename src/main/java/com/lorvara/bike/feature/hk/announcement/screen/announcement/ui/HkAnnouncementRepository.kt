/*
 * Reads the local queue head into screen content and sends the accept request, mapping each
 * network outcome to an accept result. loadCurrent has to run before accept, because removal acts
 * on the queue that the local data source cached during its last load. The head is removed only
 * when the server answers with status 1, so every other outcome leaves the same announcement
 * pending. The agree text is chosen from the stored language and country preferences each time
 * content is loaded.
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui

import com.lorvara.bike.core.model.announcement.AnnouncementModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.announcement.screen.announcement.data.HkAnnouncementLocalDataSource
import com.lorvara.bike.feature.hk.announcement.screen.announcement.data.HkAnnouncementRemoteDataSource
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementAcceptResult
import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementContent

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * 永久公告的业务层
 *
 * 把本地数据源（队列读取 / 偏好）+ 远端数据源（accept 接口）拼成 ViewModel 可消费的形态，
 * 同时把"挑选哪条公告语言"这种业务判定集中在一处。
 *
 * 本仓库层**不**持有状态；依赖 [HkAnnouncementLocalDataSource]
 * 与 [HkAnnouncementRemoteDataSource]。
 */
class HkAnnouncementRepository @Inject constructor(
    private val localDataSource: HkAnnouncementLocalDataSource,
    private val remoteDataSource: HkAnnouncementRemoteDataSource
) {

    /**
     * 同步加载队首并派生 UI 模型。
     *
     * 调用本身已经把 [HkAnnouncementLocalDataSource.loadHead] 读到的队列缓存到 local 内部，
     * 后续 [HkAnnouncementLocalDataSource.removeLoadedHead] 会作用在同一份队列上。
     *
     * @return 队首公告内容；无公告或公告缺少链接时返回 null
     */
    fun loadCurrent(): HkAnnouncementContent? {
        // A null head covers an empty queue, an unreadable queue and an unreadable first entry.
        val head = localDataSource.loadHead() ?: return null
        val protocolLink = head.webLink
        // A head without a link also yields null, yet it stays first in the queue, so every later
        // load hits the same entry.
        if (protocolLink.isNullOrEmpty()) return null
        // The fields are passed by position: id, title, link, then the text chosen for the current
        // locale.
        return HkAnnouncementContent(
            head.id,
            head.title,
            protocolLink,
            pickAgreeMessage(head)
        )
    }

    /**
     * 调用 accept 接口并把结果映射为 [HkAnnouncementAcceptResult]。
     *
     * 在 [Dispatchers.IO] 上以 [NonCancellable] 运行，调用方取消时请求仍会完成。
     *
     * 队列缓存的消费由本层负责——ViewModel 不需要知晓 local 内部状态。
     *
     * - HTTP 200 + `status == 1` -> [HkAnnouncementAcceptResult.Accepted]，
     *   且**仅此路径**调用 [HkAnnouncementLocalDataSource.removeLoadedHead] 把队首从队列移除
     * - HTTP 200 + `status != 1` -> [HkAnnouncementAcceptResult.Failed] 携带服务器文案（队列保持原状）
     * - HTTP 401 -> [HkAnnouncementAcceptResult.Unauthorized]（队列保持原状）
     * - 其他 HTTP 错误 / 异常 -> [HkAnnouncementAcceptResult.Failed] 携带错误文案（队列保持原状）
     */
    suspend fun accept(announcementId: String): HkAnnouncementAcceptResult =
        withContext(Dispatchers.IO + NonCancellable) {
            try {
                when (val state = remoteDataSource.acceptAnnouncement(announcementId)) {
                    is NetworkState.Success -> {
                        val response = state.data
                        // status == 1 视为成功：消费本地未读队列头，避免重复弹出。
                        if (response.status == 1) {
                            // This runs inside NonCancellable, so once status 1 arrives the local
                            // removal still happens even if the caller has been cancelled.
                            localDataSource.removeLoadedHead()
                            HkAnnouncementAcceptResult.Accepted
                        } else {
                            // The false flag means the UI shows the server text without the extra
                            // loading-failed toast.
                            HkAnnouncementAcceptResult.Failed(response.msg, false)
                        }
                    }

                    is NetworkState.Error -> {
                        // Only 401 is separated out, so that the caller can treat it as an expired
                        // session instead of a plain failure.
                        if (state.response.code() == HTTP_UNAUTHORIZED) {
                            HkAnnouncementAcceptResult.Unauthorized
                        } else {
                            // For example, a 500 response gives "HTTP 500 Internal Server Error"
                            // with the toast flag set to true.
                            HkAnnouncementAcceptResult.Failed(
                                "HTTP ${state.response.code()} ${state.response.message()}",
                                true
                            )
                        }
                    }
                }
            } catch (e: CancellationException) {
                // 协程取消异常必须透传，不能吞掉包装成 Failed
                throw e
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "acceptannoucement failed")
                // Any other exception becomes a failure carrying its message, which may be null,
                // and the queue is left as it was.
                HkAnnouncementAcceptResult.Failed(e.message, false)
            }
        }

    /**
     * 按用户语言/国家挑选协议条款文案。
     *
     * - en -> accept_message_en
     * - zh + CN（中国大陆）-> accept_message_cn
     * - 其他 -> accept_message_zh
     *
     * 任一变体字段为空时本方法**不**回退到别的语言。
     */
    private fun pickAgreeMessage(model: AnnouncementModel): String? {
        val language = localDataSource.selectedLanguage()
        val country = localDataSource.selectedCountry()
        // Language "en" always wins regardless of country. "zh" with "CN" picks the Cn text, while
        // "zh" with the default "HK", or any other language, falls through to the Zh text.
        return when {
            language == "en" -> model.acceptMessageEn
            language == "zh" && country == "CN" -> model.acceptMessageCn
            else -> model.acceptMessageZh
        }
    }

    private companion object {
        const val TAG = "HkAnnouncementRepo"
        const val HTTP_UNAUTHORIZED = 401
    }
}
