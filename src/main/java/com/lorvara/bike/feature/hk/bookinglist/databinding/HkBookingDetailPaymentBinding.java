/*
 * View binding for hk_booking_detail_payment: a LinearLayout with the bill status and total amount
 * text views and the payment and refund dates. Each date is paired with a LinearLayout whose name
 * marks it as that date's container. inflate builds the tree without attaching and passes the root
 * to bind, which requires all six views and throws on the first one missing. Since nothing is
 * optional, every public field is non-null on any returned instance.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bookinglist.R;

public final class HkBookingDetailPaymentBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkBookingDetailBillStatus;

  @NonNull
  public final TextView hkBookingDetailPaymentDate;

  @NonNull
  public final LinearLayout hkBookingDetailPaymentDateContainer;

  @NonNull
  public final TextView hkBookingDetailRefundDate;

  @NonNull
  public final LinearLayout hkBookingDetailRefundDateContainer;

  @NonNull
  public final TextView hkBookingDetailTotalAmount;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private HkBookingDetailPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkBookingDetailBillStatus,
      @NonNull TextView hkBookingDetailPaymentDate,
      @NonNull LinearLayout hkBookingDetailPaymentDateContainer,
      @NonNull TextView hkBookingDetailRefundDate,
      @NonNull LinearLayout hkBookingDetailRefundDateContainer,
      @NonNull TextView hkBookingDetailTotalAmount) {
    this.rootView = rootView;
    this.hkBookingDetailBillStatus = hkBookingDetailBillStatus;
    this.hkBookingDetailPaymentDate = hkBookingDetailPaymentDate;
    this.hkBookingDetailPaymentDateContainer = hkBookingDetailPaymentDateContainer;
    this.hkBookingDetailRefundDate = hkBookingDetailRefundDate;
    this.hkBookingDetailRefundDateContainer = hkBookingDetailRefundDateContainer;
    this.hkBookingDetailTotalAmount = hkBookingDetailTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingDetailPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout_ attributes on the root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingDetailPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is done by hand below so that bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.hk_booking_detail_payment, parent, false);
    // Needs a non-null parent; a null one with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingDetailPaymentBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, break skips the constructor and falls through to the throw with id set
    // to the view that was missing.
    missingId: {
      // Order matters only for the message: if both the payment and refund dates were missing, the
      // payment date would be reported because it is looked up earlier.
      id = R.id.hk_booking_detail_bill_status;
      TextView hkBookingDetailBillStatus = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailBillStatus == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_payment_date;
      TextView hkBookingDetailPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailPaymentDate == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_payment_date_container;
      LinearLayout hkBookingDetailPaymentDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailPaymentDateContainer == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_refund_date;
      TextView hkBookingDetailRefundDate = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRefundDate == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_refund_date_container;
      LinearLayout hkBookingDetailRefundDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRefundDateContainer == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_total_amount;
      TextView hkBookingDetailTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailTotalAmount == null) {
        break missingId;
      }

      // All six lookups found a view; a root that is not a LinearLayout fails this cast.
      return new HkBookingDetailPaymentBinding((LinearLayout) rootView,
          hkBookingDetailBillStatus, hkBookingDetailPaymentDate, hkBookingDetailPaymentDateContainer, hkBookingDetailRefundDate, hkBookingDetailRefundDateContainer, hkBookingDetailTotalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
