/*
 * Binds the activity_coupon_exchange layout, whose root is a LinearLayout, and gives typed access
 * to its button, text field and toolbar. Both inflate methods route to bind. bind resolves the
 * three views by ID in field order, then either builds the object or throws naming the first
 * absent ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Only bind constructs it, because the constructor is private.
 */
public final class ActivityCouponExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExchangeCoupon;

  @NonNull
  public final EditText etExchangeCouponCode;

  @NonNull
  public final Toolbar toolbarBikingExchangeCoupon;

  /**
   * Stores references already found by bind; it does no checking.
   */
  private ActivityCouponExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExchangeCoupon, @NonNull EditText etExchangeCouponCode,
      @NonNull Toolbar toolbarBikingExchangeCoupon) {
    this.rootView = rootView;
    this.btnExchangeCoupon = btnExchangeCoupon;
    this.etExchangeCouponCode = etExchangeCouponCode;
    this.toolbarBikingExchangeCoupon = toolbarBikingExchangeCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own LinearLayout, not the
    // parent. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_coupon_exchange, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponExchangeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookup order is btn_exchange_coupon, et_exchange_coupon_code, then
    // toolbar_biking_exchange_coupon. If the first two are both absent, the message names
    // btn_exchange_coupon.
    missingId: {
      id = R.id.btn_exchange_coupon;
      Button btnExchangeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeCoupon == null) {
        break missingId;
      }

      id = R.id.et_exchange_coupon_code;
      EditText etExchangeCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeCouponCode == null) {
        break missingId;
      }

      id = R.id.toolbar_biking_exchange_coupon;
      Toolbar toolbarBikingExchangeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBikingExchangeCoupon == null) {
        break missingId;
      }

      // Casting to LinearLayout happens after all lookups, so a root of another type throws
      // ClassCastException here.
      return new ActivityCouponExchangeBinding((LinearLayout) rootView, btnExchangeCoupon,
          etExchangeCouponCode, toolbarBikingExchangeCoupon);
    }
    // Turns the integer ID into its resource name, so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
