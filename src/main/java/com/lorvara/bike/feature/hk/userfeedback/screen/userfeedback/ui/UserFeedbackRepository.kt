/*
 * Turns the user's feedback inputs into a multipart body, sends it through the remote data source,
 * and folds transport errors and server rejections into a kotlin Result. buildMultipartBody runs
 * inside the try block, so a failure while building is caught and logged along with network
 * exceptions. Callers get a Result and no thrown exceptions.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui

import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.data.UserFeedbackRemoteDataSource
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

@Singleton
class UserFeedbackRepository @Inject constructor(
    private val remoteDataSource: UserFeedbackRemoteDataSource
) {
    companion object { const val TAG = "UserFeedbackRepository" }

    fun buildMultipartBody(remarks: String, imageFile: File?): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // wrong_info is always sent: remarks "" becomes wrong_info=0, while "flat tyre" is sent as
        // typed.
        if (remarks.isNotEmpty()) builder.addFormDataPart("wrong_info", remarks) else builder.addFormDataPart("wrong_info", "0")
        imageFile?.let { file ->
            val media = "multipart/form-data".toMediaTypeOrNull()
            // The image part is added only when a file is given, under the file's own name; OkHttp
            // reads the file content when the body is written, not here.
            builder.addFormDataPart("wrong_img", file.name, file.asRequestBody(media))
        }
        return builder.build()
    }

    suspend fun sendUserFeedback(
        wrongId: String,
        bikeCode: String,
        remarks: String,
        imageFile: File?,
        lon: String,
        lat: String
    ): kotlin.Result<VNUserFeedbackResultModel> {
        return try {
            val body = buildMultipartBody(remarks, imageFile)
            when (val state = remoteDataSource.sendUserFeedback(wrongId, bikeCode, body, lon, lat)) {
                is NetworkState.Success -> {
                    // HTTP already succeeded at this point; the envelope's status field now
                    // decides the outcome, and an accepted reply with a null payload yields a
                    // default model.
                    val result = state.data
                    // Status 1 means the feedback was accepted
                    if (result.status == 1) Result.success(result.data ?: VNUserFeedbackResultModel())
                    else Result.failure(Exception(result.msg ?: "Feedback submission rejected (status=${result.status})"))
                }
                is NetworkState.Error -> Result.failure(Exception(state.response.message()))
            }
        } catch (e: Exception) {
            // Any exception from building or sending is logged under TAG and returned as a
            // failure.
            Timber.tag(TAG).e(e, "Exception in sendUserFeedback")
            Result.failure(e)
        }
    }
}
