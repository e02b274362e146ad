/*
 * Builds okhttp request bodies for fault reports, sends them through FaultReportRemoteDataSource
 * and turns each outcome into a Kotlin Result. uploadImage sends one image as a multipart form and
 * yields the server URL. submitFaultReport uploads nothing itself; it only puts the URL strings it
 * is given into the JSON image array, so images must go through uploadImage first. Both suspend
 * methods return success only for a Success envelope with status 1. Any other status, an Error
 * state or a thrown exception becomes a failure.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui

import com.lorvara.bike.core.model.faultreport.VNFaultReportResultModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.data.FaultReportRemoteDataSource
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
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Fault Report Repository
 *
 * {@link uploadImage}: POST a multipart image; on success the server returns a URL.
 *
 * {@link submitFaultReport}: POST JSON listing `key_id`, `broken`, `parts`, `info`,
 * `lon`, `lat` and a `data.image` array of `{ "value": "<url>" }` entries.
 */
@Singleton
class FaultReportRepository @Inject constructor(
	private val remoteDataSource: FaultReportRemoteDataSource
) {

	companion object {
		const val TAG = "FaultReportRepository"

		/**
		 * toMediaType throws on an unparseable string. That would happen inside
		 * submitFaultReport's try, so it would come back as a failure.
		 */
		private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"
	}

	/**
	 * Upload a single image.
	 *
	 * On success, returns the server URL of the uploaded image.
	 */
	suspend fun uploadImage(filename: String, file: File): Result<String> {
		// Any exception from building the body or from sending it is logged and returned as a
		// failure, so callers only inspect the Result.
		return try {
			val body = buildImageMultipartBody(filename, file)

			// The Error branch uses the HTTP status message of the raw response as the failure
			// message.
			when (val response = remoteDataSource.sendFaultReportImage(body)) {
				is NetworkState.Success -> {
					val envelope = response.data

					// Only status 1 counts as accepted. A status of 1 with a null or blank data
					// string still fails, because no URL came back.
					if (envelope.status == 1) {
						val url = envelope.data

						if (url.isNullOrBlank()) {
							Result.failure(Exception("Empty uploaded_url"))
						} else {
							Result.success(url)
						}
					} else {
						// The server msg is preferred; with a null msg and status 0 the text reads
						// "Image upload rejected (status=0)".
						Result.failure(
							Exception(envelope.msg ?: "Image upload rejected (status=${envelope.status})")
						)
					}
				}

				is NetworkState.Error ->
					Result.failure(Exception(response.response.message()))
			}
		} catch (e: Exception) {
			Timber.tag(TAG).e(e, "uploadImage exception")

			Result.failure(e)
		}
	}

	/**
	 * Submit the fault payload with a JSON body:
	 *
	 * ```
	 * {
	 *   "data": {
	 *     "broken": [{ "value": "1" }],
	 *     "parts": [{ "value": "AXAB" }],
	 *     "key_id": "bike-guid",
	 *     "info": "remarks",
	 *     "lon": "0.0",
	 *     "lat": "0.0",
	 *     "image": [{ "value": "https://…" }]
	 *   }
	 * }
	 * ```
	 */
	suspend fun submitFaultReport(
		brokenIds: List<String>,
		partCodes: List<String>,
		bikeNumber: String,
		remarks: String,
		lon: String,
		lat: String,
		uploadedImageUrls: List<String>
	): Result<VNFaultReportResultModel> {
		return try {
			val body = buildSubmitJsonBody(
				brokenIds = brokenIds,
				partCodes = partCodes,
				bikeNumber = bikeNumber,
				remarks = remarks,
				lon = lon,
				lat = lat,
				uploadedImageUrls = uploadedImageUrls
			)

			when (val response = remoteDataSource.sendFaultReport(body)) {
				is NetworkState.Success -> {
					val envelope = response.data

					if (envelope.status == 1) {
						// A null data on an accepted report becomes a default
						// VNFaultReportResultModel, so a success never carries null.
						Result.success(envelope.data ?: VNFaultReportResultModel())
					} else {
						Result.failure(
							Exception(envelope.msg ?: "Fault report rejected (status=${envelope.status})")
						)
					}
				}

				is NetworkState.Error ->
					Result.failure(Exception(response.response.message()))
			}
		} catch (e: Exception) {
			Timber.tag(TAG).e(e, "submitFaultReport exception")

			Result.failure(e)
		}
	}

	/** Single image multipart body. */
	fun buildImageMultipartBody(filename: String, file: File): RequestBody {
		val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

		// A fixed text part imagename=image is added before the file part. The file part is named
		// image and carries the caller's filename.
		builder.addFormDataPart("imagename", "image")
		// The file content is read from disk when the body is written; toMediaTypeOrNull returns
		// null only for an unparseable type string.
		builder.addFormDataPart(
			"image",
			filename,
			file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
		)

		return builder.build()
	}

	/**
	 * When called from submitFaultReport, a JSONException thrown here is caught there and returned
	 * as a failure.
	 */
	@Throws(JSONException::class)
	fun buildSubmitJsonBody(
		brokenIds: List<String>,
		partCodes: List<String>,
		bikeNumber: String,
		remarks: String,
		lon: String,
		lat: String,
		uploadedImageUrls: List<String>
	): RequestBody {
		// Each list becomes an array of one-key objects in input order, with duplicates kept. For
		// example, brokenIds ["1","3"] gives [{"value":"1"},{"value":"3"}], and an empty list
		// gives [] rather than dropping the key.
		val brokenArr = JSONArray()
		for (id in brokenIds) {
			brokenArr.put(JSONObject().put("value", id))
		}

		val partsArr = JSONArray()
		for (code in partCodes) {
			partsArr.put(JSONObject().put("value", code))
		}

		val imageArr = JSONArray()
		for (url in uploadedImageUrls) {
			imageArr.put(JSONObject().put("value", url))
		}

		// All seven keys are always written, and lon and lat stay strings exactly as given.
		val data = JSONObject()
			.put("broken", brokenArr)
			.put("parts", partsArr)
			.put("key_id", bikeNumber)
			.put("info", remarks)
			.put("lon", lon)
			.put("lat", lat)
			.put("image", imageArr)

		// The payload is nested under a single top-level data key.
		val root = JSONObject().put("data", data)

		// The JSON is serialized compactly and encoded with the UTF-8 charset named in
		// JSON_MEDIA_TYPE.
		return root.toString().toRequestBody(JSON_MEDIA_TYPE.toMediaType())
	}
}
