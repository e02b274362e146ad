/*
 * Turns feedback form input into a multipart request body, passes it to the remote data source,
 * and maps the outcome to a Kotlin Result. Transport errors, Error states and replies whose status
 * is not 1 all become failures. Any exception, including the one raised by a null remarks value,
 * is logged and returned as a failure rather than thrown.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui

import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.data.VNUserFeedbackRemoteDataSource
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

@Singleton
class VNUserFeedbackRepository @Inject constructor(
    private val remoteDataSource: VNUserFeedbackRemoteDataSource
) {

    /** Build multipart body for the form part and optional image file */
    fun buildMultipartBody(remarks: String, imageFile: File?): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // An empty remarks string is sent as "0", so the wrong_info part is always present.
        if (remarks.isNotEmpty()) {
            builder.addFormDataPart("wrong_info", remarks)
        } else {
            builder.addFormDataPart("wrong_info", "0")
        }
        // The image part is added only when a file is given, and it uses the file's own name.
        imageFile?.let { file ->
            val mediaType = "multipart/form-data".toMediaTypeOrNull()
            builder.addFormDataPart("wrong_img", file.name, file.asRequestBody(mediaType))
        }
        return builder.build()
    }

    suspend fun sendUserFeedback(
        wrongId: String?,
        bikeCode: String?,
        remarks: String?,
        imageFile: File?,
        lon: String?,
        lat: String?
    ): Result<VNUserFeedbackResultModel> {
        return try {
            val multipartBody = buildMultipartBody(remarks!!, imageFile)
            when (val networkResult = remoteDataSource.sendUserFeedback(
                wrongId = wrongId,
                bikeCode = bikeCode,
                imagePart = multipartBody,
                lon = lon,
                lat = lat
            )) {
                is NetworkState.Success -> {
                    val body = networkResult.data
                    // Only status 1 counts as accepted. An accepted reply with null data still
                    // succeeds, yielding a default result model.
                    if (body.status == 1) {
                        Result.success(body.data ?: VNUserFeedbackResultModel())
                    } else {
                        // A rejection uses the server's msg when there is one, otherwise a message
                        // naming the status, for example "status=0".
                        Result.failure(Exception(body.msg ?: "Feedback submission rejected (status=${body.status})"))
                    }
                }
                is NetworkState.Error -> Result.failure(Exception(networkResult.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in sendUserFeedback")
            Result.failure(e)
        }
    }

    companion object {
        const val TAG = "VNUserFeedbackRepository"
    }
}
