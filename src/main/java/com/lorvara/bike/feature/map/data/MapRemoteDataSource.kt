/*
 * Fetches bikes inside a map bounding box and publishes them through LiveData. Each fetch is
 * enqueued asynchronously with Retrofit, so callers observe bikeLocationList instead of receiving
 * a result, and failures are only logged.
 */
package com.lorvara.bike.feature.map.data

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class MapRemoteDataSource @Inject constructor(
        private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "MapRemoteDataSource"
    }

    /**
     * Written with postValue, which works from the callback's thread.
     */
    private val _bikeLocationList = MutableLiveData<BikeModel>()
    val bikeLocationList: LiveData<BikeModel>
        get() = _bikeLocationList

    fun fetchBikeLocationList(
            header: Map<String, String>,
            topLeftLon: Double, topLeftLat: Double,
            bottomRightLon: Double, bottomRightLat: Double, loadHkSharedPathOnly: Int) {
        // Box corners are passed as longitude, latitude pairs.
        val call = locoApi.bike.fetchBikeLocationList(topLeftLon, topLeftLat, bottomRightLon, bottomRightLat, loadHkSharedPathOnly)
        call.enqueue(object : Callback<ApiResponse<BikeModel>> {
            override fun onFailure(c: Call<ApiResponse<BikeModel>>, t: Throwable) {
                Log.e(TAG, String.format("fetchBikeLocationList - onFailure(): %s", t.message))
            }

            override fun onResponse(c: Call<ApiResponse<BikeModel>>, response: Response<ApiResponse<BikeModel>>) {
                response.body()?.run {
                    // Only status 1 with non-null data updates observers; a null body or any other
                    // status keeps the previous value.
                    if (status == 1 && data != null) {
                        _bikeLocationList.postValue(response.body()?.data!!)
                    }
                }
            }
        })
    }
}
