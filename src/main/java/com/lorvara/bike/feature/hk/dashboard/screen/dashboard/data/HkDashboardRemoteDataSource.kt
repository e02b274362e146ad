package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.dashboard.DashboardConfigModel
import com.lorvara.bike.core.model.weather.HkWeatherHourlyModel
import com.lorvara.bike.core.network.LocoApi
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Network source for the dashboard screen. Every call goes through [call], which turns
 * the Retrofit response into a [HkDashboardRemoteResult]; the raw response bodies never
 * leave this class.
 *
 * Transport, JSON and illegal-state failures are mapped to results; cancellation is
 * re-thrown.
 */
@Singleton
class HkDashboardRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getDashboardConfig(): HkDashboardRemoteResult<DashboardConfigModel> =
        call(
            request = { locoApi.dashboard.getDashboardConfig() },
            decode = { body ->
                // A missing or JSON-null `data` means there is nothing to show; any shape
                // other than an object is reported as malformed.
                val data = body.data
                when {
                    data == null || data.isJsonNull -> HkDashboardRemoteResult.NoData
                    data.isJsonObject -> HkDashboardRemoteResult.Success(
                        HkDashboardConfigParser.parse(data.asJsonObject)
                    )
                    else -> HkDashboardRemoteResult.Malformed("data: ${data.kind()}")
                }
            }
        )

    /**
     * Coordinates are sent as Double.toString text, e.g. 22.3 becomes "22.3", while very small or
     * large values use exponent form, e.g. 1.0E-4.
     */
    suspend fun getWeatherHourly(
        lat: Double,
        lon: Double
    ): HkDashboardRemoteResult<HkWeatherHourlyModel> =
        call(
            request = {
                locoApi.hkWeather.getHkWeatherHourly(lat.toString(), lon.toString())
            },
            decode = { body -> HkWeatherParser.parse(body.data) }
        )

    suspend fun getAcademyClasses(): HkDashboardRemoteResult<List<HkAcademyClassModel>> =
        call(
            request = { locoApi.hkAcademy.getClasses() },
            decode = HkAcademyClassParser::parse
        )

    /**
     * Sends the banner log for [url]. A reply without a body counts as success.
     */
    suspend fun postBannerLog(url: String): HkDashboardRemoteResult<Unit> =
        // The reply body carries nothing of interest, so it is closed right away.
        when (val result = call(
            request = { locoApi.dashboard.postHkBannerLog(url) },
            decode = { body ->
                body.close()
                HkDashboardRemoteResult.Success(Unit)
            }
        )) {
            HkDashboardRemoteResult.NoData -> HkDashboardRemoteResult.Success(Unit)
            else -> result
        }

    /**
     * Runs [request] and maps its outcome. A non-2xx reply closes its error body and yields
     * [HkDashboardRemoteResult.Http]; `decode` only runs on a successful reply with a body.
     */
    private suspend fun <B : Any, T : Any> call(
        request: suspend () -> Response<B>,
        decode: (B) -> HkDashboardRemoteResult<T>
    ): HkDashboardRemoteResult<T> {
        // Java's CancellationException extends IllegalStateException, so it has to be caught
        // first; otherwise a cancelled coroutine would be reported as Malformed.
        val response = try {
            request()
        } catch (transportFault: CancellationException) {
            // Cancellation must propagate so the calling scope can unwind.
            throw transportFault
        } catch (transportFault: IOException) {
            return HkDashboardRemoteResult.Network(transportFault)
        } catch (parseFault: JsonParseException) {
            // Only the exception's class name goes into the reason, not its message.
            return HkDashboardRemoteResult.Malformed("body: ${parseFault.javaClass.simpleName}")
        } catch (illegalState: IllegalStateException) {
            return HkDashboardRemoteResult.Malformed("body: ${illegalState.javaClass.simpleName}")
        }

        // Only 200 to 299 counts as successful; the status code is kept for the caller.
        return if (!response.isSuccessful) {
            // The error body is closed without being read so the connection is released.
            response.errorBody()?.close()
            HkDashboardRemoteResult.Http(response.code())
        } else {
            // A 2xx reply can still have a null body (for example 204 or 205), which is reported
            // as NoData rather than passed to decode.
            when (val body = response.body()) {
                null -> HkDashboardRemoteResult.NoData
                else -> decode(body)
            }
        }
    }
}
