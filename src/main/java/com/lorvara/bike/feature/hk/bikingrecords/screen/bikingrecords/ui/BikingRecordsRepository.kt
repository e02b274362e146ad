/*
 * Turns one API page of biking records into a Result holding a BikingRecordsPage of display-ready
 * rows. getRecords calls the remote data source and turns NetworkState errors and thrown
 * exceptions into Result.failure. A success body goes to mapSuccess, which checks the status and
 * paging before mapRecord builds each row. mapRecord formats the date and duration, and formatFee
 * uses BikingRecordsMapper.classify to pick the fee, coupon and ride-credit-change texts from
 * string resources through the application context.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.rental.BikingRecordItemModel
import com.lorvara.bike.core.model.rental.BikingRecordResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.BikeUtils
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.data.BikingRecordsRemoteDataSource
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordUi
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordsPage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class BikingRecordsRepository @Inject constructor(
    private val remoteDataSource: BikingRecordsRemoteDataSource,
    @ApplicationContext private val context: Context
) {
    /**
     * Exceptions from the network call or from mapping are logged and returned as Result.failure
     * instead of being thrown.
     */
    suspend fun getRecords(page: Int): Result<BikingRecordsPage> {
        return try {
            when (val state = remoteDataSource.getBikingRecords(page)) {
                is NetworkState.Success -> mapSuccess(state.data, page)
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getRecords exception")
            Result.failure(e)
        }
    }

    /**
     * - `status != 1` → 失敗。
     * - `data = null/empty` → 首頁回空清單、後續頁回 noMoreData。
     */
    private fun mapSuccess(
        body: BikingRecordResponse,
        page: Int
    ): Result<BikingRecordsPage> {
        // A delivered body can still fail: any status other than 1 becomes a failure carrying
        // body.msg, or a fallback text when msg is null.
        if (body.status != SUCCESS_STATUS) {
            return Result.failure(IllegalStateException(body.msg ?: "Biking records unavailable"))
        }
        val raw = body.data
        // Empty data means different things on different pages. On page 1 it means there are no
        // records. On later pages it means the previous page was the last one.
        if (raw.isNullOrEmpty()) {
            return if (page == FIRST_PAGE) {
                Result.success(BikingRecordsPage.empty())
            } else {
                Result.success(BikingRecordsPage.noMore())
            }
        }
        val models = raw.map { mapRecord(it) }
        // A full page suggests more may follow: 20 rows give hasMore true, and 7 rows give false.
        // When exactly 20 records remain, one extra request comes back empty and yields noMore.
        return Result.success(BikingRecordsPage(records = models, isEmpty = false, hasMore = raw.size >= 20))
    }

    private fun mapRecord(item: BikingRecordItemModel): BikingRecordUi {
        // Missing times become "", so the blank and empty checks below skip formatting.
        val start = item.startTime.orEmpty()
        val end = item.endTime.orEmpty()
        val dateText = if (start.isBlank()) {
            ""
        } else {
            // The start text is converted to a timestamp and then formatted for display.
            DateUtils.formatDataTime(DateUtils.zeroDateTimeToStamp(start))
        }
        // The duration needs both start and end. A null result becomes "", which leaves the
        // duration label empty.
        val durationText = BikeUtils.getBikingTime(context, start, end).orEmpty()
        val durationLabel = if (durationText.isEmpty()) {
            ""
        } else {
            // Puts the duration into a localized label, or shows the bare duration if formatting
            // returns null.
            FormatSpecifierUtils.format(
                context,
                R.string.text_biking_record_biking_time,
                durationText
            ) ?: durationText
        }

        // For kinds with no detail line, the coupon and ride-credit-change texts stay null, and
        // the adapter hides those lines.
        val (feeText, couponOfferText, chgRideCreditText) = formatFee(item)
        return BikingRecordUi(
            rideId = item.rideId.orEmpty(),
            bikeNumber = item.bikeNumber.orEmpty(),
            dateText = dateText,
            durationText = durationLabel,
            feeText = feeText,
            couponOfferText = couponOfferText,
            chgRideCreditText = chgRideCreditText
        )
    }

    /**
     * 依 [BikingRecordsMapper.classify] 的結果產生 (費用、折扣、退回乘車券) 文字：
     *   1) `fwd_ride_credit > 0`       → 乘車券次數
     *   2) `ride_credit > 0`           → 乘車券次數 + 退回乘車券次數
     *   3) `coupon_offer_money/consume_money` 任一 > 0 → 消費金額 + 折扣金額
     *   4) `free_ride > 0`             → 免費騎乘（無明細列）
     *   5) `test_ride > 0`             → 測試騎乘（無明細列）
     */
    private fun formatFee(item: BikingRecordItemModel): Triple<String, String?, String?> {
        return when (BikingRecordsMapper.classify(item)) {
            // Shows only the forwarded credit count, with no credit-change line.
            BikingRecordFeeKind.RideCreditFwd -> {
                val text = context.getString(
                    R.string.text_biking_record_ride_ticket,
                    item.fwdRideCredit
                )
                Triple(text, null, null)
            }

            BikingRecordFeeKind.RideCredit -> {
                val feeText = context.getString(
                    R.string.text_biking_record_ride_ticket,
                    item.rideCredit
                )
                // The credit-change text is built whatever chgRideCredit's value is, so it is
                // always shown for this kind.
                val chgRideCreditText = context.getString(
                    R.string.textBikingRecordChgRideCredit,
                    item.chgRideCredit
                )
                Triple(feeText, null, chgRideCreditText)
            }

            BikingRecordFeeKind.Paid -> {
                // The coupon amount is reparsed and shown with two decimals in the default locale.
                // For example, "3" becomes "3.00", or "3,00" in locales that use a comma. The
                // consume amount is passed through as the raw string.
                val couponPrice = BikingRecordsMapper.parseAmount(item.couponOfferMoney)
                val couponPriceText = String.format(Locale.getDefault(), "%.2f", couponPrice)
                val feeText = context.getString(
                    R.string.text_biking_record_biking_fee_2022,
                    item.consumeMoney.orEmpty()
                )
                // A Paid record with only consume money still gets a coupon line, formatted from
                // 0f.
                val couponOfferText = FormatSpecifierUtils.format(
                    context,
                    R.string.MyWalletCouponWithCode,
                    couponPriceText
                ) ?: couponPriceText
                Triple(feeText, couponOfferText, null)
            }

            BikingRecordFeeKind.Free -> Triple(context.getString(R.string.MyJourneyViewFreeRide), null, null)

            BikingRecordFeeKind.Test -> Triple(context.getString(R.string.MyJourneyViewTestRide), null, null)

            // Empty fee text makes the adapter hide the fee line.
            BikingRecordFeeKind.Empty -> Triple("", null, null)
        }
    }

    /**
     * SUCCESS_STATUS is the only body status accepted as success. FIRST_PAGE is the page where
     * empty data means there are no records at all.
     */
    private companion object {
        const val TAG = "BikingRecordsRepository"
        const val SUCCESS_STATUS = 1
        const val FIRST_PAGE = 1
    }
}
