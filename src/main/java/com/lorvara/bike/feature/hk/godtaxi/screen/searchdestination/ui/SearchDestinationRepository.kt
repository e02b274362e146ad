package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui

import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data.SearchDestinationRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/**
 * SearchDestination 仓库
 * 使用 Result<T> 包装返回值
 */
@Singleton
class SearchDestinationRepository @Inject constructor(
    private val dataSource: SearchDestinationRemoteDataSource
) {
    companion object {
        const val TAG = "SearchDestinationRepository"
    }
    
    /**
     * 搜索目的地
     * 
     * @param query 搜索地址
     * @param pickupLat 接车点纬度
     * @param pickupLng 接车点经度
     * @return 搜索结果
     */
    suspend fun search(
        query: String?,
        pickupLat: Double?,
        pickupLng: Double?
    ): Result<SearchDestinationResult> {
        // Throws only on cancellation: other exceptions are logged and returned as a failure, like error states.
        return try {
            val result = dataSource.search(query.orEmpty(), pickupLat, pickupLng)
            
            when (result) {
                is NetworkState.Success -> {
                    Result.success(SearchDestinationResult(locations = result.data))
                }
                is NetworkState.Error -> {
                    // Only the response message is kept in the failure.
                    Result.failure(Exception(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in search")
            Result.failure(e)
        }
    }
}
