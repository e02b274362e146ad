/*
 * Fetches admin bike details for a bike code through the biking-session API and, when the call
 * fails, re-reads the raw error body into a BikeInfoAdminErrorModel. Callers pass the Error state
 * from fetchBikeInfoByAdmin back into errorOf to recover the general and field message arrays.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.data

import com.lorvara.bike.core.model.bikingsession.BikeInfoAdminErrorModel
import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HkAdminBikeInfoRemoteDataSource @Inject constructor(private val locoApi: LocoApi) {

    suspend fun fetchBikeInfoByAdmin(
        bikeCode: String,
    ): NetworkState<ApiResponse<BikeInfoModel.BikeInfoDetail>> =
        parseResponse(locoApi.bikingSession.postFetchBikeInfoByAdmin(bikeCode))

    /**
     * Re-parses the raw error body, shaped
     * `{msg, errors:{general:[...], field:[...]}}`, for the field arrays.
     */
    fun errorOf(error: NetworkState.Error<*>): BikeInfoAdminErrorModel? {
        // OkHttp response bodies can be read only once, so call this at most once per error; any
        // exception while reading counts as an absent body and yields null.
        val raw = runCatching { error.response.errorBody()?.string() }.getOrNull()
        if (raw.isNullOrBlank()) return null
        return try {
            val root = JSONObject(raw)
            val errors = root.optJSONObject("errors")
            val msg = root.optString("msg")
            BikeInfoAdminErrorModel(
                msg = if (!root.has("msg") || root.isNull("msg")) null else msg,
                errors =
                    errors?.let {
                        BikeInfoAdminErrorModel.Errors(
                            general = it.optJSONArray("general")?.strings(),
                            field = it.optJSONArray("field")?.strings(),
                        )
                    },
            )
        } catch (e: Exception) {
            Timber.w(e, "fetchBikeInfoByAdmin: error body is not the documented shape")
            null
        }
    }

    /**
     * Each element goes through optString, so non-string entries become their text form and the
     * list length always equals the array length.
     */
    private fun JSONArray.strings(): List<String> =
        (0 until length()).map { optString(it) }
}
