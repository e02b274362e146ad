package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui

import com.lorvara.bike.core.model.powerbank.PowerBankRentalSubmission
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.data.LocoChargePayInfoRemoteDataSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Turns the server reply into a result. A thrown exception or an unsuccessful body gives Error, so
 * callers never see an exception.
 */
@Singleton
class LocoChargePayInfoRepository @Inject constructor(
    private val remoteDataSource: LocoChargePayInfoRemoteDataSource,
) {

    suspend fun startRental(
        orderNo: String,
        listId: Int,
    ): StartRentalResult {
        return try {
            when (val result = remoteDataSource.startRental(orderNo, listId)) {
                is NetworkState.Success -> {
                    val body = result.data
                    val data = body.data
                    // A success flag without data still counts as an error, so Success always
                    // carries a payload.
                    if (body.isSuccess && data != null) {
                        StartRentalResult.Success(data)
                    } else {
                        // The body's method field doubles as the business error code.
                        StartRentalResult.Error(body.method, body.msg)
                    }
                }
                is NetworkState.Error -> {
                    // The HTTP status text goes into the message; there is no business error code here.
                    StartRentalResult.Error(
                        errorCode = null,
                        message = result.response.message(),
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "LocoCharge startRental exception")
            StartRentalResult.Error(null, e.message)
        }
    }

    /**
     * Submits the rental and classifies the outcome as a [PowerBankRentalSubmission].
     * Unlike [startRental], failures after the request was sent are reported as
     * [PowerBankRentalSubmission.Unknown]; only cases where the rental provably did not
     * happen are reported as [PowerBankRentalSubmission.NotExecuted].
     */
    suspend fun submitRental(
        orderNo: String,
        listId: Int,
    ): PowerBankRentalSubmission {
        // Without an order or a valid list item no rental can have been started.
        if (orderNo.isBlank() || listId <= 0) return PowerBankRentalSubmission.NotExecuted
        val result = try {
            remoteDataSource.startRental(orderNo, listId)
        } catch (c: CancellationException) {
            // Cancellation is not a network failure and must propagate.
            throw c
        } catch (e: Exception) {
            // The request may already have reached the server, so the outcome is unknown rather
            // than a failure.
            Timber.w(e, "LocoCharge submitRental: outcome unknown")
            return PowerBankRentalSubmission.Unknown
        }
        return when (result) {
            is NetworkState.Success -> {
                val body = result.data
                when {
                    // This is checked before status, so an "error info" reply counts as not
                    // executed whatever its status is.
                    body.method == METHOD_ERROR_INFO ->
                        PowerBankRentalSubmission.NotExecuted
                    // A null method becomes an empty error code.
                    body.status != 1 ->
                        PowerBankRentalSubmission.Rejected(
                            code = body.method.orEmpty(),
                            msg = body.msg,
                        )
                    else -> {
                        val data = body.data
                        if (body.isSuccess && data != null) {
                            PowerBankRentalSubmission.Accepted(
                                orderNo = data.orderNo?.takeIf { it.isNotBlank() },
                                deviceId = data.deviceId,
                                deviceName = data.deviceName,
                            )
                        } else {
                            // Status is 1 but the payload is missing: the rental may have happened.
                            PowerBankRentalSubmission.Unknown
                        }
                    }
                }
            }
            // An HTTP or parsing error does not prove the server did not process the rental.
            is NetworkState.Error ->
                PowerBankRentalSubmission.Unknown
        }
    }


/**
 * The method value the server uses to mark a rental that was not carried out.
 */
private companion object {
    const val METHOD_ERROR_INFO = "error info"
}}
