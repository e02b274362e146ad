/*
 * Loads e-bike and power bank rental histories from the remote data source and turns them into the
 * items the adapter shows. Each public method makes one suspend call, checks the response status,
 * and wraps either the mapped items or an IllegalStateException in a Result. The mapping
 * extensions fill missing identifiers and labels with fallbacks. Both routes share formatTime and
 * formatDuration, which build localized text through the application context.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordItemModel
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordResponse
import com.lorvara.bike.core.model.rental.BikingRecordItemModel
import com.lorvara.bike.core.model.rental.BikingRecordResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.data.VNRentalRecordRemoteDataSource
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordItemUi
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VNRentalRecordRepository @Inject constructor(
    private val remoteDataSource: VNRentalRecordRemoteDataSource,
    @ApplicationContext private val context: Context
) {

    companion object {
        private const val SUCCESS_STATUS = 1
        /**
         * These are passed as strings, so only the first page of 20 e-bike records with this
         * status is ever requested, while power bank records are fetched with no arguments.
         */
        private const val BIKING_RECORD_OPEN_STATUS = "2"
        private const val FIRST_PAGE = "1"
        private const val PAGE_SIZE = "20"
    }

    suspend fun getBikingRecords(): Result<List<VNRentalRecordItemUi>> {
        return when (
            val response = remoteDataSource.getBikingRecords(
                BIKING_RECORD_OPEN_STATUS,
                FIRST_PAGE,
                PAGE_SIZE
            )
        ) {
            is NetworkState.Success -> {
                val body = response.data
                // A failure needs both a non-success status and non-empty data. A non-success
                // status with null or empty data, for example status 0 with data null, becomes a
                // success holding an empty list.
                if (body.status != SUCCESS_STATUS && !body.data.isNullOrEmpty()) {
                    Result.failure(IllegalStateException(body.msg ?: "Biking rental records unavailable"))
                } else {
                    Result.success((body.data ?: emptyList()).map { it.mapBikingRecord() })
                }
            }

            is NetworkState.Error -> {
                // Network errors become a failure carrying the message of the error's response.
                Result.failure(IllegalStateException(response.response.message()))
            }
        }
    }

    suspend fun getPowerBankRecords(): Result<List<VNRentalRecordItemUi>> {
        return when (val response = remoteDataSource.getPowerBankRecords()) {
            is NetworkState.Success -> {
                val body = response.data
                if (body.status != SUCCESS_STATUS && !body.data.isNullOrEmpty()) {
                    Result.failure(IllegalStateException(body.msg ?: "Power bank rental records unavailable"))
                } else {
                    Result.success((body.data ?: emptyList()).map { it.mapPowerBankRecord() })
                }
            }

            is NetworkState.Error -> {
                Result.failure(IllegalStateException(response.response.message()))
            }
        }
    }

    private fun BikingRecordItemModel.mapBikingRecord(): VNRentalRecordItemUi {
        // A null or blank bike number shows as "--", and the id falls back to this label, so
        // rideId " " with bikeNumber "A12" gives id "A12".
        val bikeNumber = bikeNumber?.trim().orEmpty().ifBlank { "--" }
        return VNRentalRecordItemUi(
            id = rideId?.trim().orEmpty().ifBlank { bikeNumber },
            type = VNRentalRecordType.EBIKE,
            title = bikeNumber,
            durationText = formatBikingDuration(startTime = startTime, endTime = endTime),
            timeText = formatTime(startTime)
        )
    }

    private fun PowerBankRentalRecordItemModel.mapPowerBankRecord(): VNRentalRecordItemUi {
        // The label tries powerBankId, then orderNo, then "--", while the id prefers orderNo and
        // only then falls back to the label.
        val powerBankLabel = powerBankId?.trim().orEmpty()
            .ifBlank { orderNo?.trim().orEmpty().ifBlank { "--" } }
        return VNRentalRecordItemUi(
            id = orderNo?.trim().orEmpty().ifBlank { powerBankLabel },
            type = VNRentalRecordType.POWERBANK,
            title = powerBankLabel,
            durationText = formatDuration(timeDiff.toLong()),
            timeText = formatTime(endTime ?: startTime)
        )
    }

    private fun formatBikingDuration(startTime: String?, endTime: String?): String {
        val startMillis = DateUtils.parseUtcDate(startTime)?.time
        val endMillis = DateUtils.parseUtcDate(endTime)?.time
        // Duration is zero if either timestamp fails to parse, and a negative difference is
        // clamped to zero; a start of 10:00:00 and an end of 10:01:30 give 90000 ms, so 90
        // seconds.
        val durationSeconds = if (startMillis != null && endMillis != null) {
            ((endMillis - startMillis) / 1000L).coerceAtLeast(0L)
        } else {
            0L
        }
        return formatDuration(durationSeconds)
    }

    private fun formatTime(rawValue: String?): String {
        val value = rawValue?.trim().orEmpty()
        // Null or whitespace-only input returns an empty string without calling DateUtils.
        if (value.isEmpty()) return ""
        return DateUtils.formatUtcToLocal(value, "dd/MM/yyyy HH:mm:ss")
    }

    private fun formatDuration(durationSeconds: Long): String {
        // Zero and negative durations both show as a localized 0 seconds.
        if (durationSeconds <= 0L) {
            return LocaleHelper.getLocalizedString(
                context,
                R.string.text_second,
                "0"
            )
        }

        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds. The seconds part is dropped
        // because hours is non-zero, so only the hour and minute strings are joined with a space.
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        val remainSeconds = durationSeconds % 60
        val parts = mutableListOf<String>()
        if (hours > 0) {
            parts += LocaleHelper.getLocalizedString(context, R.string.text_hour, hours.toString())
        }
        if (minutes > 0) {
            parts += LocaleHelper.getLocalizedString(context, R.string.text_minute, minutes.toString())
        }
        // Seconds are only shown for durations under an hour.
        if (remainSeconds > 0 && hours == 0L) {
            parts += LocaleHelper.getLocalizedString(
                context,
                R.string.text_second,
                remainSeconds.toString()
            )
        }
        return parts.joinToString(" ").ifBlank {
            DateUtils.formatTimeForHMSWatch(durationSeconds * 1000L)
        }
    }
}
