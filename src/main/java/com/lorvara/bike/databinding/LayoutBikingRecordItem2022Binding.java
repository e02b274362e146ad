/*
 * Binds a ride record list entry: a LinearLayout root holding a card body, a divider, a forward
 * icon and eight text views such as tvBikingRecordFee and tvBikingStartDate. Both inflate
 * overloads build the tree and pass it to bind. bind looks up the eleven children in a fixed order
 * and throws at the first one absent. The holder sets no values, so callers write each record's
 * text into the views after binding.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.lorvara.bike.R;

public final class LayoutBikingRecordItem2022Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's children, so it is a separate view from rootView, though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout cardBody;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView icFwdJourney;

  @NonNull
  public final TextView tvBikeRecordNumber;

  @NonNull
  public final TextView tvBikingRecordCalorie;

  @NonNull
  public final TextView tvBikingRecordChgRideCredit;

  @NonNull
  public final TextView tvBikingRecordCouponOffer;

  @NonNull
  public final TextView tvBikingRecordDistance;

  @NonNull
  public final TextView tvBikingRecordFee;

  @NonNull
  public final TextView tvBikingRecordTime;

  @NonNull
  public final TextView tvBikingStartDate;

  private LayoutBikingRecordItem2022Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardBody, @NonNull MaterialDivider divider,
      @NonNull ImageView icFwdJourney, @NonNull TextView tvBikeRecordNumber,
      @NonNull TextView tvBikingRecordCalorie, @NonNull TextView tvBikingRecordChgRideCredit,
      @NonNull TextView tvBikingRecordCouponOffer, @NonNull TextView tvBikingRecordDistance,
      @NonNull TextView tvBikingRecordFee, @NonNull TextView tvBikingRecordTime,
      @NonNull TextView tvBikingStartDate) {
    this.rootView = rootView;
    this.cardBody = cardBody;
    this.divider = divider;
    this.icFwdJourney = icFwdJourney;
    this.tvBikeRecordNumber = tvBikeRecordNumber;
    this.tvBikingRecordCalorie = tvBikingRecordCalorie;
    this.tvBikingRecordChgRideCredit = tvBikingRecordChgRideCredit;
    this.tvBikingRecordCouponOffer = tvBikingRecordCouponOffer;
    this.tvBikingRecordDistance = tvBikingRecordDistance;
    this.tvBikingRecordFee = tvBikingRecordFee;
    this.tvBikingRecordTime = tvBikingRecordTime;
    this.tvBikingStartDate = tvBikingStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBikingRecordItem2022Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, list entry layout params are not resolved against a container, and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBikingRecordItem2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, which gets the root added below.
    View root = inflater.inflate(R.layout.layout_biking_record_item_2022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBikingRecordItem2022Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.card_body;
      LinearLayout cardBody = ViewBindings.findChildViewById(rootView, id);
      if (cardBody == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider id is generic; if more than one view in this tree used it, the first one found
      // in the search would be bound.
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_fwd_journey;
      ImageView icFwdJourney = ViewBindings.findChildViewById(rootView, id);
      if (icFwdJourney == null) {
        break missingId;
      }

      id = R.id.tv_bike_record_number;
      TextView tvBikeRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeRecordNumber == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_calorie;
      TextView tvBikingRecordCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordCalorie == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_chg_ride_credit;
      TextView tvBikingRecordChgRideCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordChgRideCredit == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_coupon_offer;
      TextView tvBikingRecordCouponOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordCouponOffer == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_distance;
      TextView tvBikingRecordDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordDistance == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_fee;
      TextView tvBikingRecordFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordFee == null) {
        break missingId;
      }

      id = R.id.tv_biking_record_time;
      TextView tvBikingRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_biking_start_date;
      TextView tvBikingStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingStartDate == null) {
        break missingId;
      }

      // Many arguments share the TextView type, so swapping two of them would still compile but
      // route text to the wrong view; the order must match the constructor's parameters.
      return new LayoutBikingRecordItem2022Binding((LinearLayout) rootView, cardBody, divider,
          icFwdJourney, tvBikeRecordNumber, tvBikingRecordCalorie, tvBikingRecordChgRideCredit,
          tvBikingRecordCouponOffer, tvBikingRecordDistance, tvBikingRecordFee, tvBikingRecordTime,
          tvBikingStartDate);
    }
    // Example: if every view up to tv_biking_record_distance is found but tv_biking_record_fee is
    // absent, id holds R.id.tv_biking_record_fee and the time and start date lookups never run.
    // The message then names only tv_biking_record_fee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
