/*
 * Fetches the power bank rental history from the remote data source and turns the raw items into
 * display-ready models with localized labels for list rows and charge receipts. Both public
 * methods go through fetchRecordItems, which reduces the network state to a Result: getRecords
 * maps every item with mapRecord, while getChargeDetail finds one order and maps only its receipt.
 * mapRecord calls mapChargeDetail, so each list row already carries its detail. The formatting
 * helpers return zero or empty text when their input is null or blank. The only state is the
 * injected data source and application context.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordItemModel
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.data.PowerBankRentalRecordRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PowerBankRentalRecordRepository @Inject constructor(
    private val remoteDataSource: PowerBankRentalRecordRemoteDataSource,
    @ApplicationContext private val context: Context,
) {

    companion object {
        private const val TAG = "PowerBankRentalRecordRepository"
        /**
         * A response counts as a full success only when its status is 1 and its method equals this
         * value.
         */
        private const val SUCCESS_METHOD = "rentalpowerbanklist"
    }

    /**
     * Fetch failures pass through unchanged. An exception thrown while mapping or formatting any
     * item is logged and returned as a failure, so one bad item fails the whole list.
     */
    suspend fun getRecords(): Result<List<PowerBankRentalRecordModel>> {
        return try {
            fetchRecordItems().fold(
                onSuccess = { records ->
                    Result.success(records.map(::mapRecord))
                },
                onFailure = { error -> Result.failure(error) },
            )
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getRecords exception")
            Result.failure(throwable)
        }
    }

    /**
     * Fetches the full list again on every call, because nothing is cached between calls.
     */
    suspend fun getChargeDetail(orderNo: String): Result<PowerBankChargeDetailModel> {
        return try {
            fetchRecordItems().fold(
                onSuccess = { records ->
                    runCatching {
                        // Takes the first item whose orderNo matches. If none matches, the thrown
                        // exception is caught by runCatching and returned as a failure.
                        val item = records.firstOrNull { it.orderNo == orderNo }
                            ?: throw IllegalStateException(
                                "Power bank rental detail unavailable for order $orderNo"
                            )
                        mapChargeDetail(item)
                    }
                },
                onFailure = { error -> Result.failure(error) },
            )
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getChargeDetail exception")
            Result.failure(throwable)
        }
    }

    private suspend fun fetchRecordItems(): Result<List<PowerBankRentalRecordItemModel>> {
        return when (val state = remoteDataSource.getRentalRecords()) {
            is NetworkState.Success -> {
                val response = state.data
                // On a full success, a null data list becomes an empty history rather than an
                // error.
                if (response.status == 1 && response.method == SUCCESS_METHOD) {
                    Result.success(response.data.orEmpty())
                } else if (response.data.isNullOrEmpty()) {
                    // An unsuccessful response without records counts as an empty history.
                    Result.success(emptyList())
                } else {
                    // Reached only when the status or method check fails but records are present.
                    // It reports the server message, or a fixed text when that message is null.
                    Result.failure(
                        IllegalStateException(
                            response.msg ?: "Power bank rental records unavailable"
                        )
                    )
                }
            }

            is NetworkState.Error -> {
                // An error state becomes a failure carrying the error response's message text.
                Result.failure(IllegalStateException(state.response.message()))
            }
        }
    }

    private fun mapRecord(item: PowerBankRentalRecordItemModel): PowerBankRentalRecordModel {
        // timeDiff is treated as a count of seconds here and in mapChargeDetail.
        val durationLabel = formatDurationCompact(item.timeDiff.toLong())
        // An amount that is missing or unparsable becomes 0.0 and is shown as 0.00.
        val amountValue = parseMoney(item.amount)
        val amountLabel = LocaleHelper.getLocalizedString(
            context,
            R.string.string_format_price_with_currency_symbol,
            String.format(Locale.getDefault(), "%.2f", amountValue),
        )
        val paymentLabel = if (item.isPaid()) {
            LocaleHelper.getLocalizedString(context, R.string.rentChargerDetailInfoStatePaid)
        } else {
            LocaleHelper.getLocalizedString(context, R.string.rentChargerDetailInfoStateNotPaid)
        }
        // leadingDetailText joins the duration and amount labels with a middle dot.
        return PowerBankRentalRecordModel(
            displayTitle = buildTitle(item),
            durationText = durationLabel,
            amountText = amountLabel,
            leadingDetailText = "$durationLabel · $amountLabel",
            trailingMetaText = paymentLabel,
            amountValue = amountValue,
            durationSeconds = item.timeDiff.toLong(),
            paid = item.isPaid(),
            rentCabinet = item.rentCabinet,
            returnCabinet = item.returnCabinet,
            detail = mapChargeDetail(item),
        )
    }

    private fun mapChargeDetail(item: PowerBankRentalRecordItemModel): PowerBankChargeDetailModel {
        // orderMoney is shown as a negative balance deduction and captureMoney as pay-as-you-go,
        // and the total cash paid is their sum. For example, "2.5" and "1" give -2.50, 1.00 and
        // 3.50 inside the currency format.
        val orderMoney = parseMoney(item.orderMoney)
        val captureMoney = parseMoney(item.captureMoney)
        return PowerBankChargeDetailModel(
            orderNo = item.orderNo.orEmpty(),
            serialNumber = item.powerBankId.orEmpty(),
            startTimeText = formatReceiptTime(item.startTime),
            endTimeText = formatReceiptTime(item.endTime),
            rentCabinetName = item.rentCabinet.orEmpty(),
            returnCabinetName = item.returnCabinet.orEmpty(),
            durationText = formatDurationCompact(item.timeDiff.toLong()),
            passText = if (item.isFreeRide == 1) {
                // The text is Yes only when isFreeRide is exactly 1. Any other value shows the
                // no-pass text.
                LocaleHelper.getLocalizedString(context, R.string.Yes)
            } else {
                LocaleHelper.getLocalizedString(context, R.string.noPass)
            },
            tokenDeductionText = normalizeCount(item.orderCredit),
            balanceDeductionText = formatMoney(orderMoney, isNegative = true),
            payAsYouGoText = formatMoney(captureMoney),
            totalCashPaidText = formatMoney(orderMoney + captureMoney),
            paid = item.isPaid(),
        )
    }

    /**
     * Cabinet names are trimmed before the check, so rent "A " with a blank return gives "A". If
     * both names are blank, the localized fallback is used.
     */
    private fun buildTitle(item: PowerBankRentalRecordItemModel): String {
        val rentCabinet = item.rentCabinet?.trim().orEmpty()
        val returnCabinet = item.returnCabinet?.trim().orEmpty()
        return when {
            rentCabinet.isNotEmpty() && returnCabinet.isNotEmpty() -> "$rentCabinet -> $returnCabinet"
            rentCabinet.isNotEmpty() -> rentCabinet
            returnCabinet.isNotEmpty() -> returnCabinet
            else -> LocaleHelper.getLocalizedString(context, R.string.moreViewCharger)
        }
    }

    private fun formatReceiptTime(rawValue: String?): String {
        val sanitized = rawValue?.trim().orEmpty()
        // A blank time skips date conversion and shows an empty string.
        if (sanitized.isEmpty()) return ""
        return DateUtils.formatUtcToLocal(sanitized, "yyyy/MM/dd  HH:mm:ss")
    }

    private fun parseMoney(rawValue: String?): Double {
        val sanitized = rawValue?.trim().orEmpty()
        if (sanitized.isEmpty()) return 0.0
        // Unparsable text is treated as 0.0 instead of raising an error.
        return sanitized.toDoubleOrNull() ?: 0.0
    }

    private fun normalizeCount(rawValue: String?): String {
        val sanitized = rawValue?.trim().orEmpty()
        if (sanitized.isEmpty()) return "0"
        // Text that is not numeric is shown exactly as received, not as "0".
        val numeric = sanitized.toDoubleOrNull() ?: return sanitized
        // Whole numbers drop their decimals, so "3.0" becomes "3", while "2.5" becomes "2.50".
        return if (numeric % 1.0 == 0.0) {
            numeric.toInt().toString()
        } else {
            String.format(Locale.getDefault(), "%.2f", numeric)
        }
    }

    /**
     * The absolute value is formatted, so a sign can appear only through isNegative. For example,
     * -1.5 with isNegative false prints 1.50.
     */
    private fun formatMoney(amount: Double, isNegative: Boolean = false): String {
        val formatted = LocaleHelper.getLocalizedString(
            context,
            R.string.string_format_price_with_currency_symbol,
            String.format(Locale.getDefault(), "%.2f", kotlin.math.abs(amount)),
        )
        return if (isNegative) "-$formatted" else formatted
    }

    private fun formatDurationCompact(durationSeconds: Long): String {
        // Zero or negative durations are shown as 0 seconds.
        if (durationSeconds <= 0L) {
            return LocaleHelper.getLocalizedString(context, R.string.text_second, "0")
        }
        // For example, 3725 s gives hours 1, minutes 2 and seconds 5. Because hours is above 0,
        // only the hour and minute labels are joined.
        val hours = durationSeconds / 3600L
        val minutes = (durationSeconds % 3600L) / 60L
        val seconds = durationSeconds % 60L
        // The labels are joined with spaces. The watch-style fallback, given milliseconds, is used
        // only if the joined text comes out blank.
        return buildList {
            if (hours > 0L) {
                add(LocaleHelper.getLocalizedString(context, R.string.text_hour, hours.toString()))
            }
            if (minutes > 0L) {
                add(
                    LocaleHelper.getLocalizedString(
                        context,
                        R.string.text_minute,
                        minutes.toString(),
                    )
                )
            }
            // Seconds are listed only for durations under an hour.
            if (seconds > 0L && hours == 0L) {
                add(
                    LocaleHelper.getLocalizedString(
                        context,
                        R.string.text_second,
                        seconds.toString(),
                    )
                )
            }
        }.joinToString(" ").ifBlank { DateUtils.formatTimeForHMSWatch(durationSeconds * 1000L) }
    }
}
