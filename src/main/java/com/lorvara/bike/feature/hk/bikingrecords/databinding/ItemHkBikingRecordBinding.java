/*
 * View binding for one biking record row. inflate builds the row layout, and bind resolves its
 * divider and six text views into public final fields. The lookups run in a fixed order inside a
 * labeled block, and the first missing view breaks out and throws with that view's resource name,
 * so a partly bound row is never returned. When a parent is given, inflation uses it for layout
 * params without attaching, and attaching happens separately only on request.
 */
package com.lorvara.bike.feature.hk.bikingrecords.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.lorvara.bike.feature.hk.bikingrecords.R;

public final class ItemHkBikingRecordBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the row layout's top view must be one.
   */
  private final LinearLayout rootView;

  public final MaterialDivider hkBikingRecordsDivider;

  public final TextView hkBikingRecordsTvBikeNumber;

  public final TextView hkBikingRecordsTvChgRideCredit;

  public final TextView hkBikingRecordsTvCouponOffer;

  public final TextView hkBikingRecordsTvDuration;

  public final TextView hkBikingRecordsTvFee;

  public final TextView hkBikingRecordsTvStartDate;

  private ItemHkBikingRecordBinding(LinearLayout rootView,
      MaterialDivider hkBikingRecordsDivider,
      TextView hkBikingRecordsTvBikeNumber,
      TextView hkBikingRecordsTvChgRideCredit,
      TextView hkBikingRecordsTvCouponOffer, TextView hkBikingRecordsTvDuration,
      TextView hkBikingRecordsTvFee, TextView hkBikingRecordsTvStartDate) {
    this.rootView = rootView;
    this.hkBikingRecordsDivider = hkBikingRecordsDivider;
    this.hkBikingRecordsTvBikeNumber = hkBikingRecordsTvBikeNumber;
    this.hkBikingRecordsTvChgRideCredit = hkBikingRecordsTvChgRideCredit;
    this.hkBikingRecordsTvCouponOffer = hkBikingRecordsTvCouponOffer;
    this.hkBikingRecordsTvDuration = hkBikingRecordsTvDuration;
    this.hkBikingRecordsTvFee = hkBikingRecordsTvFee;
    this.hkBikingRecordsTvStartDate = hkBikingRecordsTvStartDate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHkBikingRecordBinding inflate(LayoutInflater inflater) {
    // Returns a detached row inflated with no parent, so the row's root layout attributes have no
    // parent params to resolve against.
    return inflate(inflater, null, false);
  }

  public static ItemHkBikingRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params; if attaching is requested, addView does it next.
    View root = inflater.inflate(R.layout.item_hk_biking_record, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHkBikingRecordBinding bind(View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    // Seven lookups guard the return. For example, if the fee view is absent, the five lookups
    // before it succeed, id is left holding the fee ID, and control jumps past the return to the
    // throw.
    missingId: {
      id = R.id.hk_biking_records_divider;
      MaterialDivider hkBikingRecordsDivider = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsDivider == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_bike_number;
      TextView hkBikingRecordsTvBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvBikeNumber == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_chg_ride_credit;
      TextView hkBikingRecordsTvChgRideCredit = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvChgRideCredit == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_coupon_offer;
      TextView hkBikingRecordsTvCouponOffer = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvCouponOffer == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_duration;
      TextView hkBikingRecordsTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvDuration == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_fee;
      TextView hkBikingRecordsTvFee = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvFee == null) {
        break missingId;
      }

      id = R.id.hk_biking_records_tv_start_date;
      TextView hkBikingRecordsTvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (hkBikingRecordsTvStartDate == null) {
        break missingId;
      }

      // Reached only once all seven views are found, so no field of the binding is null.
      return new ItemHkBikingRecordBinding((LinearLayout) rootView, hkBikingRecordsDivider,
          hkBikingRecordsTvBikeNumber, hkBikingRecordsTvChgRideCredit,
          hkBikingRecordsTvCouponOffer, hkBikingRecordsTvDuration, hkBikingRecordsTvFee,
          hkBikingRecordsTvStartDate);
    }
    // The ID left by the failed lookup is turned into its resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
