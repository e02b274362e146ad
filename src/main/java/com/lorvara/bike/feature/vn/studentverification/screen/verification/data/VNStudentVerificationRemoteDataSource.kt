/*
 * Wraps the student verification and related LocoApi endpoints, returning each call's NetworkState
 * from parseResponse. Four calls pass that result straight through. Sending the e-mail code also
 * turns the untyped data of a success into StudentSendCodeResultModel, using a Gson instance kept
 * for that purpose, and leaves the rest of the envelope as it was.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.data

import com.google.gson.Gson
import com.lorvara.bike.core.model.purchase.PurchaseSchemaPackagesDataModel
import com.lorvara.bike.core.model.student.StudentSendCodeResultModel
import com.lorvara.bike.core.model.student.StudentVerificationRecordModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Unit

/** VN student verification requests; the same calls as the HK screens. */
@Singleton
class VNStudentVerificationRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    private val gson = Gson()
    suspend fun sendStudentEmailCode(
        email: String,
        schoolName: String,
    ): NetworkState<ApiResponse<StudentSendCodeResultModel?>> {
        val state = locoApi.studentVerification.sendStudentEmailCode(email, schoolName).parseResponse()
        // An error is rewrapped around the same response only to give it the return type's data
        // parameter.
        return when (state) {
            is NetworkState.Error -> NetworkState.Error(
                state.response,
            )
            is NetworkState.Success -> {
                val response = state.data
                val data =
                    if (response.status == 1 && response.data?.isJsonObject == true) {
                        gson.fromJson(response.data, StudentSendCodeResultModel::class.java)
                    } else {
                        null
                    }
                // The envelope is rebuilt with the typed data, and status, msg, method and curtime
                // are passed through unchanged.
                NetworkState.Success(
                    state.code,
                    ApiResponse(
                        data = data,
                        status = response.status,
                        msg = response.msg,
                        method = response.method,
                        curtime = response.curtime,
                    ),
                )
            }
        }
    }

    suspend fun verifyStudentEmailCode(
        email: String,
        schoolName: String,
        code: String,
    ): NetworkState<ApiResponse<Unit>> {
        // The typed result comes from parseResponse with no further mapping.
        return locoApi.studentVerification.verifyStudentEmailCode(email, schoolName, code).parseResponse()
    }

    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> {
        // User info is fetched through the biking session API, not the student one.
        return locoApi.bikingSession.getUserInfo().parseResponse()
    }

    suspend fun getStudentVerificationRecords(): NetworkState<ApiResponse<List<StudentVerificationRecordModel>>> {
        return locoApi.studentVerification.getStudentVerificationRecords().parseResponse()
    }

    suspend fun getStudentSchemaPackages(): NetworkState<ApiResponse<PurchaseSchemaPackagesDataModel>> {
        // Student plans come from the purchase API's student recharge schema.
        return locoApi.purchase.getRechargeSchemaStudent().parseResponse()
    }
}
