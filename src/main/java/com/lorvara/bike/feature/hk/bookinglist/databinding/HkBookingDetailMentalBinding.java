/*
 * View binding for hk_booking_detail_mental, a LinearLayout holding the text views
 * hkBookingDetailMentalForm and hkBookingDetailMentalStatus, the rebate amount and rebate date,
 * and two LinearLayouts named as the rebate values' containers. inflate always inflates unattached
 * and hands the root to bind. bind looks up all six views by id and throws NullPointerException
 * naming the first one missing. Every field is required, so a successful bind leaves no field
 * null.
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

public final class HkBookingDetailMentalBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it by casting the passed view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkBookingDetailMentalForm;

  @NonNull
  public final TextView hkBookingDetailMentalStatus;

  @NonNull
  public final TextView hkBookingDetailRebateAmount;

  @NonNull
  public final LinearLayout hkBookingDetailRebateAmountContainer;

  @NonNull
  public final TextView hkBookingDetailRebateDate;

  @NonNull
  public final LinearLayout hkBookingDetailRebateDateContainer;

  /**
   * Private: instances come only from bind, which checks every argument first.
   */
  private HkBookingDetailMentalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkBookingDetailMentalForm,
      @NonNull TextView hkBookingDetailMentalStatus,
      @NonNull TextView hkBookingDetailRebateAmount,
      @NonNull LinearLayout hkBookingDetailRebateAmountContainer,
      @NonNull TextView hkBookingDetailRebateDate,
      @NonNull LinearLayout hkBookingDetailRebateDateContainer) {
    this.rootView = rootView;
    this.hkBookingDetailMentalForm = hkBookingDetailMentalForm;
    this.hkBookingDetailMentalStatus = hkBookingDetailMentalStatus;
    this.hkBookingDetailRebateAmount = hkBookingDetailRebateAmount;
    this.hkBookingDetailRebateAmountContainer = hkBookingDetailRebateAmountContainer;
    this.hkBookingDetailRebateDate = hkBookingDetailRebateDate;
    this.hkBookingDetailRebateDateContainer = hkBookingDetailRebateDateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingDetailMentalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so LayoutInflater drops the root's layout_ attributes; use the three-argument
    // form when the parent's layout params are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingDetailMentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false in every case, so the returned view is the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.hk_booking_detail_mental, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingDetailMentalBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup records its id before searching, and a null result breaks out
    // with id still naming that view.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // first one here.
      id = R.id.hk_booking_detail_mental_form;
      TextView hkBookingDetailMentalForm = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailMentalForm == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_mental_status;
      TextView hkBookingDetailMentalStatus = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailMentalStatus == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_rebate_amount;
      TextView hkBookingDetailRebateAmount = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRebateAmount == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_rebate_amount_container;
      LinearLayout hkBookingDetailRebateAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRebateAmountContainer == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_rebate_date;
      TextView hkBookingDetailRebateDate = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRebateDate == null) {
        break missingId;
      }

      id = R.id.hk_booking_detail_rebate_date_container;
      LinearLayout hkBookingDetailRebateDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingDetailRebateDateContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HkBookingDetailMentalBinding((LinearLayout) rootView,
          hkBookingDetailMentalForm, hkBookingDetailMentalStatus, hkBookingDetailRebateAmount, hkBookingDetailRebateAmountContainer, hkBookingDetailRebateDate, hkBookingDetailRebateDateContainer);
    }
    // getResourceName gives the full package:type/entry name of the id, ending for example in
    // id/hk_booking_detail_rebate_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
