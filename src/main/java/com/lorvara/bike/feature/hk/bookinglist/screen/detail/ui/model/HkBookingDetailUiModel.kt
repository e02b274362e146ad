/*
 * Holds the values for one booking as an immutable data class. Several text fields come paired
 * with a Boolean visibility flag, and only activityId and mentalFormUrl can be null.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so changing any
 * single field, even one visibility flag, yields an unequal instance.
 */
data class HkBookingDetailUiModel(
    val bookingId: Int,
    val statusLabel: String,
    val activityTitle: String,
    val packageTitle: String,
    val selectedDate: String,

    val address: String,
    val addressVisible: Boolean,

    val phone: String,
    val phoneVisible: Boolean,

    val guestName: String,
    val guestCount: String,

    val deliveryAddress: String,
    val deliveryAddressVisible: Boolean,

    val bookingNo: String,
    val billStatusLabel: String,
    val paymentDate: String,
    val paymentDateVisible: Boolean,
    val refundDate: String,
    val refundDateVisible: Boolean,
    val totalAmount: String,

    val supportMental: Boolean,
    val mentalStatusLabel: String,

    val rebateFormVisible: Boolean,
    val rebateDate: String,
    val rebateDateVisible: Boolean,
    val rebateAmount: String,
    val rebateAmountVisible: Boolean,

    val packageBrief: String,
    val activityId: Int?,
    val mentalFormUrl: String?,
)
