/*
 * Wraps the power bank and bike endpoints of LocoApi for the VN power bank flow and turns each
 * HTTP response into a sealed result type that callers can branch on. A rental runs in order:
 * startCharge scans a QR code and returns an orderNo and listId, confirmRental or submitRental
 * sends that pair to the rental endpoint, and getChargeState polls the order until it is renting
 * or completed. Each call checks in turn the HTTP status, the body, the body's success flag or
 * status, and then the data fields. Every method rethrows coroutine cancellation and maps other
 * exceptions to a result instead of throwing.
 */
package com.lorvara.bike.feature.vn.powerbank.data

import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.core.model.powerbank.PowerBankRentalSubmission
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.service.PowerBankChargeStateDto
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * getChargeState maps a rental status of STATUS_RENTING to Active and STATUS_COMPLETED to
 * Completed, and any other status to Error.
 */
private const val STATUS_RENTING = 1

private const val STATUS_COMPLETED = 3

/**
 * Repository cho luồng power bank VN.
 */
@Singleton
class VnPowerBankRepository @Inject constructor(
    private val locoApi: LocoApi,
) {
    companion object {
        private const val TAG = "VnPowerBankRepository"
        /**
         * Compared against body.method only when a response reports failure. startCharge checks
         * the package code, confirmRental checks the card and availability codes, and submitRental
         * checks the error-info text.
         */
        private const val METHOD_PAYMENT_PACKAGE = "4"
        private const val METHOD_CARD_NOT_BOUND = "202"
        private const val METHOD_NO_AVAILABLE_POWER_BANK = "203"
        private const val METHOD_ERROR_INFO = "error info"
    }

    /**
     * Failures are checked in layers: a non-2xx response or a missing body gives
     * StartChargeFailed, a failed body gives PaymentPackageRequired or StartChargeFailed, and
     * missing data gives InvalidStartChargeData. For example, a listId of "12" parses to 12, while
     * "abc" or null gives InvalidStartChargeData.
     */
    suspend fun startCharge(qrCode: String, lat: String, lon: String): VnStartChargeResult {
        return try {
            val response = locoApi.powerBank.startCharge(qrCode = qrCode, lat = lat, lon = lon)
            if (!response.isSuccessful) {
                Timber.w("$TAG: startCharge http=${response.code()}")
                return VnStartChargeResult.Error(VnPowerBankErrorReason.StartChargeFailed)
            }
            val body = response.body() ?: return VnStartChargeResult.Error(VnPowerBankErrorReason.StartChargeFailed)

            if (!body.isSuccess) {
                val reason = if (body.method == METHOD_PAYMENT_PACKAGE) {
                    VnPowerBankErrorReason.PaymentPackageRequired
                } else {
                    VnPowerBankErrorReason.StartChargeFailed
                }
                // A blank backend message is passed on as null, so callers only get text that can
                // be shown.
                return VnStartChargeResult.Error(reason = reason, backendMsg = body.msg?.ifBlank { null })
            }

            val data = body.data ?: return VnStartChargeResult.Error(VnPowerBankErrorReason.InvalidStartChargeData)
            val orderNo = data.orderNo?.ifBlank { null } ?: return VnStartChargeResult.Error(VnPowerBankErrorReason.InvalidStartChargeData)
            val listId = data.listId?.toIntOrNull() ?: return VnStartChargeResult.Error(VnPowerBankErrorReason.InvalidStartChargeData)
            VnStartChargeResult.Success(orderNo = orderNo, listId = listId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$TAG: startCharge exception")
            VnStartChargeResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
        }
    }

    /**
     * A blank orderNo fails before any network call. On success, the orderNo from the response is
     * used if present; otherwise the one passed in is returned.
     */
    suspend fun confirmRental(orderNo: String, listId: Int): VnConfirmRentalResult {
        if (orderNo.isBlank()) return VnConfirmRentalResult.Error(VnPowerBankErrorReason.RentalCommandFailed)
        return try {
            val response = locoApi.bike.postRentalPowerBank(orderNo = orderNo, listId = listId)
            if (!response.isSuccessful) {
                Timber.w("$TAG: confirmRental http=${response.code()}")
                return VnConfirmRentalResult.Error(VnPowerBankErrorReason.RentalCommandFailed)
            }
            val body = response.body() ?: return VnConfirmRentalResult.Error(VnPowerBankErrorReason.RentalCommandFailed)

            if (!body.isSuccess) {
                val reason = when (body.method) {
                    METHOD_CARD_NOT_BOUND -> VnPowerBankErrorReason.CardNotBound
                    METHOD_NO_AVAILABLE_POWER_BANK -> VnPowerBankErrorReason.NoAvailablePowerBank
                    else -> VnPowerBankErrorReason.RentalCommandFailed
                }
                return VnConfirmRentalResult.Error(reason = reason, backendMsg = body.msg)
            }

            val data = body.data ?: return VnConfirmRentalResult.Error(VnPowerBankErrorReason.RentalCommandFailed)
            VnConfirmRentalResult.Success(
                orderNo = data.orderNo ?: orderNo,
                deviceName = data.deviceName,
                deviceId = data.deviceId,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$TAG: confirmRental exception")
            VnConfirmRentalResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
        }
    }

    /**
     * Calls the same endpoint as confirmRental but reports certainty instead of an error reason.
     * Blank orderNo or a listId of zero or less gives NotExecuted with no request sent.
     * Exceptions, non-2xx responses and missing bodies give Unknown, because the rental may have
     * happened on the server.
     */
    suspend fun submitRental(orderNo: String, listId: Int): PowerBankRentalSubmission {
        if (orderNo.isBlank() || listId <= 0) {
            return PowerBankRentalSubmission.NotExecuted
        }
        val response = try {
            locoApi.bike.postRentalPowerBank(orderNo = orderNo, listId = listId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "$TAG: submitRental outcome unknown")
            return PowerBankRentalSubmission.Unknown
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return PowerBankRentalSubmission.Unknown
        }
        // This method is reported as not executed rather than rejected.
        if (body.method == METHOD_ERROR_INFO) {
            return PowerBankRentalSubmission.NotExecuted
        }
        // Any status other than 1 is Rejected with the method code (empty if null) and message.
        // Status 1 without isSuccess or without data is Unknown.
        if (body.status != 1) {
            return PowerBankRentalSubmission.Rejected(body.method.orEmpty(), body.msg)
        }
        val data = body.data
        return if (body.isSuccess && data != null) {
            PowerBankRentalSubmission.Accepted(
                orderNo = data.orderNo?.ifBlank { null },
                deviceId = data.deviceId,
                deviceName = data.deviceName,
            )
        } else {
            PowerBankRentalSubmission.Unknown
        }
    }

    /**
     * A blank orderNo gives NoOrderData without a request. HTTP, body and status failures all map
     * to NetworkOrUnknown.
     */
    suspend fun getChargeState(orderNo: String): VnGetChargeStateResult {
        if (orderNo.isBlank()) return VnGetChargeStateResult.NoOrderData(orderNo = orderNo)
        return try {
            val response = locoApi.powerBank.getChargeState(orderNo = orderNo)
            if (!response.isSuccessful) {
                Timber.w("$TAG: getChargeState http=${response.code()}")
                return VnGetChargeStateResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
            }
            val body = response.body() ?: return VnGetChargeStateResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
            if (body.status != 1) {
                Timber.w("$TAG: getChargeState bodyStatus=${body.status}")
                return VnGetChargeStateResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
            }
            // Takes the first entry whose non-blank orderNo equals the requested one. A null or
            // empty list, or one with no match, gives NoOrderData instead of Error.
            val dto = (body.data ?: emptyList())
                .firstOrNull { !it.orderNo.isNullOrBlank() && it.orderNo == orderNo }
                ?: return VnGetChargeStateResult.NoOrderData(orderNo = orderNo)

            val rental = mapDtoToRental(dto)
            when (rental.status) {
                STATUS_RENTING -> VnGetChargeStateResult.Active(rental = rental)
                STATUS_COMPLETED -> VnGetChargeStateResult.Completed(
                    orderNo = rental.orderNo.ifBlank { orderNo },
                    rental = rental,
                )
                else -> {
                    Timber.w("$TAG: getChargeState unexpected status=${rental.status}")
                    VnGetChargeStateResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$TAG: getChargeState exception")
            VnGetChargeStateResult.Error(VnPowerBankErrorReason.NetworkOrUnknown)
        }
    }

    /**
     * Null strings become empty strings, and numeric fields pass through unchanged. The arguments
     * are positional, so their order must match PowerBankRental's constructor parameters.
     */
    private fun mapDtoToRental(dto: PowerBankChargeStateDto): PowerBankRental = PowerBankRental(
        dto.orderNo.orEmpty(),
        dto.slotId,
        dto.status,
        dto.paid,
        dto.amount,
        dto.startTime.orEmpty(),
        dto.endTime.orEmpty(),
        dto.charge.orEmpty(),
        dto.perm.orEmpty(),
        dto.powerBankId.orEmpty(),
        dto.title.orEmpty(),
    )
}
