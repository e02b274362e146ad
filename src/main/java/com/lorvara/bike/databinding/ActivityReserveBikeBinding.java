/*
 * Binds the reserve bike screen layout, a RelativeLayout root holding a submit button, a number
 * field, two image views and a toolbar. inflate creates R.layout.activity_reserve_bike and calls
 * bind. bind checks all five children before building the object. Otherwise it throws a
 * NullPointerException with the first missing id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Unlike the other bindings here, its root type is RelativeLayout, so getRoot and the cast in bind
 * both use that type.
 */
public final class ActivityReserveBikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReserveBikeSubmit;

  @NonNull
  public final EditText edtReserveBikeNumber;

  @NonNull
  public final ImageView ivHoldingFee;

  @NonNull
  public final ImageView ivHoldingRideCredit;

  @NonNull
  public final Toolbar toolbarManualInput;

  private ActivityReserveBikeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReserveBikeSubmit, @NonNull EditText edtReserveBikeNumber,
      @NonNull ImageView ivHoldingFee, @NonNull ImageView ivHoldingRideCredit,
      @NonNull Toolbar toolbarManualInput) {
    this.rootView = rootView;
    this.btnReserveBikeSubmit = btnReserveBikeSubmit;
    this.edtReserveBikeNumber = edtReserveBikeNumber;
    this.ivHoldingFee = ivHoldingFee;
    this.ivHoldingRideCredit = ivHoldingRideCredit;
    this.toolbarManualInput = toolbarManualInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReserveBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReserveBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.activity_reserve_bike, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReserveBikeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the submit button is missing, the block is left at once and id still holds
      // btn_reserve_bike_submit for the message.
      id = R.id.btn_reserve_bike_submit;
      Button btnReserveBikeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnReserveBikeSubmit == null) {
        break missingId;
      }

      id = R.id.edt_reserve_bike_number;
      // The generic lookup result is cast to EditText here; a view of another type under this id
      // throws ClassCastException.
      EditText edtReserveBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtReserveBikeNumber == null) {
        break missingId;
      }

      id = R.id.iv_holding_fee;
      ImageView ivHoldingFee = ViewBindings.findChildViewById(rootView, id);
      if (ivHoldingFee == null) {
        break missingId;
      }

      id = R.id.iv_holding_ride_credit;
      ImageView ivHoldingRideCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivHoldingRideCredit == null) {
        break missingId;
      }

      id = R.id.toolbar_manual_input;
      Toolbar toolbarManualInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManualInput == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; a root that is not a RelativeLayout fails
      // at this cast.
      return new ActivityReserveBikeBinding((RelativeLayout) rootView, btnReserveBikeSubmit,
          edtReserveBikeNumber, ivHoldingFee, ivHoldingRideCredit, toolbarManualInput);
    }
    // Converts the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
