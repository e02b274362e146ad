/*
 * Pushes a prepared booking detail model into the detail screen's view binding, or blanks the
 * screen when there is no model. bind copies every text and visibility flag for the info, payment
 * and rebate sections straight from HkBookingDetailUiModel, so all decisions about what to show
 * are made before this point. The package brief is not set on a view here; it is handed to the
 * caller's setPackageBrief callback. A null model routes to clear, which hides the scroll area,
 * disables the open-activity button and empties the texts. applyBottomInsets is independent and
 * only pads the scroll view for the system bars.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.lorvara.bike.feature.hk.bookinglist.databinding.HkBookingDetailBinding
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailUiModel

object HkBookingDetailContent {
    fun bind(
        binding: HkBookingDetailBinding,
        content: HkBookingDetailUiModel?,
        setPackageBrief: (String) -> Unit,
    ) {
        // A null model leaves nothing to show, so clear runs instead and the method returns before
        // any field is read.
        if (content == null) {
            clear(binding, setPackageBrief)
            return
        }

        // Re-shows the scroll view and re-enables the open-activity button that clear may have
        // switched off on an earlier null bind.
        binding.hkBookingDetailScroll.isVisible = true
        binding.hkBookingDetailOpenActivity.isEnabled = true
        binding.hkBookingDetailInfo.run {
            hkBookingDetailStatus.text = content.statusLabel
            hkBookingDetailActivityTitle.text = content.activityTitle
            hkBookingDetailPackageTitle.text = content.packageTitle
            hkBookingDetailSelectedDate.text = content.selectedDate
            hkBookingDetailAddress.text = content.address
            hkBookingDetailAddressContainer.isVisible = content.addressVisible
            hkBookingDetailPhone.text = content.phone
            hkBookingDetailPhoneContainer.isVisible = content.phoneVisible
            hkBookingDetailGuestName.text = content.guestName
            hkBookingDetailGuestCount.text = content.guestCount
            hkBookingDetailDeliveryAddress.text = content.deliveryAddress
            hkBookingDetailDeliveryContainer.isVisible = content.deliveryAddressVisible
            hkBookingDetailBookingNo.text = content.bookingNo
        }
        binding.hkBookingDetailPayment.run {
            hkBookingDetailBillStatus.text = content.billStatusLabel
            hkBookingDetailPaymentDate.text = content.paymentDate
            hkBookingDetailPaymentDateContainer.isVisible = content.paymentDateVisible
            hkBookingDetailRefundDate.text = content.refundDate
            hkBookingDetailRefundDateContainer.isVisible = content.refundDateVisible
            hkBookingDetailTotalAmount.text = content.totalAmount
        }
        // The whole rebate section is hidden unless the booking supports it, but the fields inside
        // it are still filled either way.
        binding.hkBookingDetailMental.root.isVisible = content.supportMental
        binding.hkBookingDetailMental.run {
            hkBookingDetailMentalStatus.text = content.mentalStatusLabel
            hkBookingDetailMentalForm.isVisible = content.rebateFormVisible
            hkBookingDetailMentalForm.isEnabled = content.rebateFormVisible
            hkBookingDetailRebateDate.text = content.rebateDate
            hkBookingDetailRebateDateContainer.isVisible = content.rebateDateVisible
            hkBookingDetailRebateAmount.text = content.rebateAmount
            hkBookingDetailRebateAmountContainer.isVisible = content.rebateAmountVisible
        }
        // Runs last, after all views are set; when the model's brief is empty the callback
        // receives an empty string, the same value that clear sends.
        setPackageBrief.invoke(content.packageBrief)
    }

    // Keeps the view's own bottom padding and adds the system bar inset on top of it.
    fun applyBottomInsets(scroll: View) {
        // Read once, when the listener is installed, so each later inset pass adds to this value
        // instead of stacking on top of padding it already added. Calling this again after insets
        // were applied would capture the already padded value.
        val originalPaddingBottom = scroll.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(scroll) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                originalPaddingBottom + systemBars.bottom,
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    /**
     * Resets the texts, the scroll view, the button and the rebate section. The per-row container
     * visibilities stay as the last bind left them, out of sight while the scroll view is hidden.
     */
    private fun clear(binding: HkBookingDetailBinding, setPackageBrief: (String) -> Unit) {
        binding.hkBookingDetailScroll.isVisible = false
        binding.hkBookingDetailOpenActivity.isEnabled = false
        binding.hkBookingDetailInfo.run {
            hkBookingDetailStatus.text = ""
            hkBookingDetailActivityTitle.text = ""
            hkBookingDetailPackageTitle.text = ""
            hkBookingDetailSelectedDate.text = ""
            hkBookingDetailAddress.text = ""
            hkBookingDetailPhone.text = ""
            hkBookingDetailGuestName.text = ""
            hkBookingDetailGuestCount.text = ""
            hkBookingDetailDeliveryAddress.text = ""
            hkBookingDetailBookingNo.text = ""
        }
        binding.hkBookingDetailPayment.run {
            hkBookingDetailBillStatus.text = ""
            hkBookingDetailPaymentDate.text = ""
            hkBookingDetailRefundDate.text = ""
            hkBookingDetailTotalAmount.text = ""
        }
        binding.hkBookingDetailMental.root.isVisible = false
        binding.hkBookingDetailMental.run {
            hkBookingDetailMentalStatus.text = ""
            hkBookingDetailMentalForm.isEnabled = false
            hkBookingDetailRebateDate.text = ""
            hkBookingDetailRebateAmount.text = ""
        }
        setPackageBrief.invoke("")
    }
}
