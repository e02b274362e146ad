/*
 * Fetches the power bank rental record list from the remote source, picks the record whose order
 * number matches, and maps it into a display-ready detail model with formatted times, amounts,
 * counts and duration. A network error becomes a generic failure. A missing record becomes
 * VNPowerBankRecordNotFoundException, so callers can tell the two apart and retry only the latter.
 * All text comes from the application context, and every field has a fallback, so the mapping does
 * not fail on blank or malformed input.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordItemModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data.VNRentalRecordRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class VNPowerBankDetailsRepository @Inject constructor(
    private val remoteDataSource: VNRentalRecordRemoteDataSource,
    @ApplicationContext private val context: Context
) {
    suspend fun getChargeDetail(orderNo: String): Result<PowerBankChargeDetailModel> {
        // The whole list is fetched and searched in memory on each call. A null list is treated as
        // empty, so it yields not-found rather than an error.
        return when (val result = remoteDataSource.getPowerBankRecords()) {
            is NetworkState.Success -> {
                result.data.data.orEmpty()
                    .firstOrNull { it.orderNo == orderNo }
                    ?.let { Result.success(it.toChargeDetailModel()) }
                    ?: Result.failure(VNPowerBankRecordNotFoundException(orderNo))
            }

            is NetworkState.Error -> Result.failure(
                IllegalStateException("Power bank rental detail unavailable")
            )
        }
    }

    private fun PowerBankRentalRecordItemModel.toChargeDetailModel(): PowerBankChargeDetailModel {
        // Both amounts fall back to 0.0, so a missing or unparsable value only lowers the totals.
        val orderMoneyValue = parseMoney(orderMoney)
        val captureMoneyValue = parseMoney(captureMoney)
        val isFreeRide = this.isFreeRide == 1
        // The total cash paid is the sum of both amounts, so "10000" and "5000" give 15000. The
        // balance deduction is the only amount formatted with a sign.
        return PowerBankChargeDetailModel(
            orderNo = orderNo.orEmpty(),
            serialNumber = powerBankId.orEmpty(),
            startTimeText = formatReceiptTime(startTime),
            endTimeText = formatReceiptTime(endTime),
            rentCabinetName = rentCabinet.orEmpty(),
            returnCabinetName = returnCabinet.orEmpty(),
            durationText = formatDurationCompact(timeDiff.toLong()),
            passText = LocaleHelper.getLocalizedString(
                context,
                if (isFreeRide) R.string.Yes else R.string.No
            ),
            tokenDeductionText = normalizeCount(orderCredit),
            balanceDeductionText = VNMoneyFormatter.formatSigned(orderMoneyValue, true),
            payAsYouGoText = VNMoneyFormatter.format(captureMoneyValue),
            totalCashPaidText = VNMoneyFormatter.format(orderMoneyValue + captureMoneyValue),
            paid = isPaid()
        )
    }

    /**
     * Null or whitespace-only timestamps give empty text without calling DateUtils.
     */
    private fun formatReceiptTime(timestamp: String?): String {
        val raw = timestamp?.trim().orEmpty()
        if (raw.isEmpty()) return ""

        return DateUtils.formatUtcToLocal(raw, "yyyy/MM/dd  HH:mm:ss")
    }

    /**
     * Returns 0.0 for null, blank or non-numeric input instead of throwing.
     */
    private fun parseMoney(value: String?): Double {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return 0.0

        return raw.toDoubleOrNull() ?: 0.0
    }

    /**
     * Whole numbers lose their decimals ("3.0" becomes "3"), and fractions get two decimals ("2.5"
     * becomes "2.50"). Non-numeric text is returned unchanged, and blank input becomes "0".
     */
    private fun normalizeCount(value: String?): String {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return "0"

        val number = raw.toDoubleOrNull() ?: return raw
        return if (number % 1.0 == 0.0) {
            number.toInt().toString()
        } else {
            String.format(Locale.getDefault(), "%.2f", number)
        }
    }

    /**
     * Zero or negative durations show as a localized "0" seconds. For 3725 seconds, hours is 1,
     * minutes is 2 and seconds is 5, but only the hour and minute parts are shown because hours is
     * above zero. For 3600 seconds, only the hour part is shown.
     */
    private fun formatDurationCompact(durationSeconds: Long): String {
        if (durationSeconds <= 0L) {
            return LocaleHelper.getLocalizedString(context, R.string.text_second, "0")
        }

        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        val seconds = durationSeconds % 60
        val parts = mutableListOf<String>()

        if (hours > 0) {
            parts.add(LocaleHelper.getLocalizedString(context, R.string.text_hour, hours.toString()))
        }
        if (minutes > 0) {
            parts.add(
                LocaleHelper.getLocalizedString(
                    context,
                    R.string.text_minute,
                    minutes.toString()
                )
            )
        }
        // Seconds are only shown for durations under an hour
        if (seconds > 0 && hours == 0L) {
            parts.add(
                LocaleHelper.getLocalizedString(
                    context,
                    R.string.text_second,
                    seconds.toString()
                )
            )
        }

        return parts.joinToString(" ").ifBlank {
            DateUtils.formatTimeForHMSWatch(durationSeconds * 1000L)
        }
    }
}
