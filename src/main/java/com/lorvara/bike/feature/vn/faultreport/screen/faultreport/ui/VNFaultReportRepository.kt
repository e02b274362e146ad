/*
 * Turns fault-report input into OkHttp request bodies, sends them through
 * VNFaultReportRemoteDataSource and maps each NetworkState outcome to a Kotlin Result. Images go
 * up one at a time through uploadImage, and the URLs it returns become the uploadedImageUrls of
 * submitFaultReport, so uploads must finish before the report is submitted. Both calls accept only
 * envelope status 1. Any other status, an Error state or a thrown exception ends as a failure, and
 * exceptions are also logged under TAG.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui

import com.lorvara.bike.core.model.faultreport.VNFaultReportResultModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.data.VNFaultReportRemoteDataSource
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

@Singleton
class VNFaultReportRepository @Inject constructor(
    private val remoteDataSource: VNFaultReportRemoteDataSource
) {
    companion object {
        const val TAG = "VNFaultReportRepository"
        /**
         * The charset is part of the Content-Type header of the JSON submit body.
         */
        private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"
    }

    /**
     * Builds the multipart body for the image-upload endpoint.
     * Form fields:  imagename = "image", image = <file>
     */
    fun buildImageMultipartBody(filename: String, file: File): RequestBody {
        return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart("imagename", "image")
            addFormDataPart(
                "image", filename,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        }.build()
    }

    /**
     * Builds the JSON body for the feedback-reporting endpoint.
     */
    fun buildSubmitJsonBody(
        brokenIds: List<String>,
        partCodes: List<String>,
        bikeNumber: String,
        remarks: String,
        lon: String,
        lat: String,
        uploadedImageUrls: List<String>
    ): RequestBody {
        val brokenArr = JSONArray()
        // Each ID is wrapped in an object with a single "value" key, so ["a","b"] becomes
        // [{"value":"a"},{"value":"b"}]. An empty list still sends an empty array.
        brokenIds.forEach { brokenArr.put(JSONObject().put("value", it)) }

        val partsArr = JSONArray()
        partCodes.forEach { partsArr.put(JSONObject().put("value", it)) }

        val imageArr = JSONArray()
        uploadedImageUrls.forEach { imageArr.put(JSONObject().put("value", it)) }

        // The bike number goes out under "key_id" and the remarks under "info". Coordinates are
        // sent as the strings given, with no numeric parsing.
        val dataObj = JSONObject()
            .put("broken", brokenArr)
            .put("parts", partsArr)
            .put("key_id", bikeNumber)
            .put("info", remarks)
            .put("lon", lon)
            .put("lat", lat)
            .put("image", imageArr)

        // The whole payload is nested under a top-level "data" key, for example
        // {"data":{"broken":[...],...}}.
        val root = JSONObject().put("data", dataObj)

        return root.toString().toRequestBody(JSON_MEDIA_TYPE.toMediaType())
    }

    /**
     * Uploads one image and returns the server-generated URL to attach to the
     * fault report payload. Wraps exceptions in [Result].
     */
    suspend fun uploadImage(filename: String, file: File): Result<String> = try {
        val body = buildImageMultipartBody(filename, file)
        // An Error state becomes a failure carrying the HTTP response message.
        when (val state = remoteDataSource.sendFaultReportImage(body)) {
            is NetworkState.Success -> {
                val resp = state.data
                // Only status 1 counts as accepted; any other value is treated as a rejection.
                if (resp.status == 1) {
                    val uploadedUrl = resp.data
                    // Even with status 1, a null or blank URL is a failure, so a success always
                    // holds a usable URL.
                    if (!uploadedUrl.isNullOrBlank()) {
                        Result.success(uploadedUrl)
                    } else {
                        Result.failure(Exception("Empty uploaded_url"))
                    }
                } else {
                    // The server message is preferred; without one, the text names the status, for
                    // example "status=0".
                    Result.failure(Exception(resp.msg ?: "Image upload rejected (status=${resp.status})"))
                }
            }
            is NetworkState.Error ->
                Result.failure(Exception(state.response.message()))
        }
    } catch (e: Exception) {
        // Exceptions thrown while building the body or during the call are logged and returned as
        // a failure instead of propagating.
        Timber.tag(TAG).e(e, "uploadImage exception")
        Result.failure(e)
    }

    /**
     * Expects uploadedImageUrls taken from earlier successful uploadImage results; the envelope
     * handling matches uploadImage.
     */
    suspend fun submitFaultReport(
        brokenIds: List<String>,
        partCodes: List<String>,
        bikeNumber: String,
        remarks: String,
        lon: String,
        lat: String,
        uploadedImageUrls: List<String>
    ): Result<VNFaultReportResultModel> = try {
        val body = buildSubmitJsonBody(
            brokenIds = brokenIds,
            partCodes = partCodes,
            bikeNumber = bikeNumber,
            remarks = remarks,
            lon = lon,
            lat = lat,
            uploadedImageUrls = uploadedImageUrls
        )
        when (val state = remoteDataSource.sendFaultReport(body)) {
            is NetworkState.Success -> {
                val resp = state.data
                if (resp.status == 1) {
                    // Null data on an accepted response is replaced by a default-constructed
                    // model, so the success value is never null.
                    Result.success(resp.data ?: VNFaultReportResultModel())
                } else {
                    Result.failure(Exception(resp.msg ?: "Fault report rejected (status=${resp.status})"))
                }
            }
            is NetworkState.Error ->
                Result.failure(Exception(state.response.message()))
        }
    } catch (e: Exception) {
        Timber.tag(TAG).e(e, "submitFaultReport exception")
        Result.failure(e)
    }
}
