/*
 * Converts a BookingModel into the flat UI model that HkBookingDetailContent binds, deciding every
 * text and visibility flag here. Dates and prices go through HkBookingDetailFormatter and statuses
 * through HkBookingDetailStatusLabels, while other nulls become empty strings or false. The
 * booking status decides which address is shown and whether the phone appears. The rebated flag
 * switches the rebate section between the form and the result rows.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import com.lorvara.bike.core.model.`fun`.BookingModel
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailUiModel

object HkBookingDetailMapper {
    fun toUi(
        booking: BookingModel,
        formatter: HkBookingDetailFormatter,
        labels: HkBookingDetailStatusLabels,
        priceFormatTemplate: String,
    ): HkBookingDetailUiModel {
        val activity = booking.activity
        val pack = booking.pack
        val status = booking.status.orEmpty()
        // The comparison is exact and case-sensitive, so only these lowercase values count. A null
        // status becomes empty and falls into the not-confirmed branch.
        val shouldShowActualInfo = status == STATUS_CONFIRMED || status == STATUS_COMPLETED

        val activityAddress = activity?.actualAddress.orEmpty()
        val fallbackAddress = activity?.address.orEmpty()
        val phone = activity?.phone.orEmpty()

        // Confirmed or completed bookings show the actual address, hidden when it is blank. Any
        // other status shows the general address, which stays visible even when blank.
        val addressText = if (shouldShowActualInfo) activityAddress else fallbackAddress
        val addressVisible = if (shouldShowActualInfo) activityAddress.isNotBlank() else true
        // The phone appears only for confirmed or completed bookings that have a non-blank number.
        val phoneVisible = shouldShowActualInfo && phone.isNotBlank()
        val deliveryAddressVisible = pack?.showDeliveryAddress == true
        val hasRebated = booking.hasRebated == true
        val rebate = booking.rebate

        // The rebate form and the rebate result rows never show together. With supportMental true,
        // hasRebated false shows the form, while true shows the date and amount instead. With
        // supportMental false, all three are hidden. A missing id maps to 0, and a blank
        // mentalForm maps to null.
        return HkBookingDetailUiModel(
            bookingId = booking.id ?: 0,
            statusLabel = labels.bookingStatus(booking.status),
            activityTitle = activity?.title.orEmpty(),
            packageTitle = pack?.title.orEmpty(),
            selectedDate = formatter.formatDateTime(booking.startDate, booking.startAt),
            address = addressText,
            addressVisible = addressVisible,
            phone = phone,
            phoneVisible = phoneVisible,
            guestName = booking.guestName.orEmpty(),
            guestCount = booking.guestCount?.toString().orEmpty(),
            deliveryAddress = booking.address.orEmpty(),
            deliveryAddressVisible = deliveryAddressVisible,
            bookingNo = booking.bookingNo.orEmpty(),
            billStatusLabel = labels.billingStatus(booking.billStatus),
            paymentDate = formatter.formatDateTime(booking.chargedAt),
            paymentDateVisible = booking.chargedAt != null,
            refundDate = formatter.formatDateTime(booking.refundedAt),
            refundDateVisible = booking.refundedAt != null,
            totalAmount = formatter.formatPrice(booking.totalAmount, priceFormatTemplate),
            supportMental = booking.supportMental == true,
            mentalStatusLabel = labels.rebateStatus(rebate?.status),
            rebateFormVisible = booking.supportMental == true && !hasRebated,
            rebateDate = formatter.formatDateTime(rebate?.rebatedAt),
            rebateDateVisible = booking.supportMental == true && hasRebated,
            rebateAmount = formatter.formatPrice(rebate?.amount, priceFormatTemplate),
            rebateAmountVisible = booking.supportMental == true && hasRebated,
            packageBrief = pack?.brief.orEmpty(),
            activityId = booking.activityId,
            mentalFormUrl = booking.mentalForm?.takeIf { it.isNotBlank() },
        )
    }

    const val STATUS_CONFIRMED = "confirmed"
    const val STATUS_COMPLETED = "completed"
}
