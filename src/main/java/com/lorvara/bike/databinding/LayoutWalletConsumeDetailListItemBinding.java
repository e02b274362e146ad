/*
 * Wraps one inflated row layout with four TextViews and exposes them as typed final fields, so
 * callers can fill the row without repeated lookups. Both inflate methods build the view tree from
 * R.layout.layout_wallet_consume_detail_list_item and pass its root to bind. bind can also be
 * called directly on a root inflated elsewhere. bind looks up the required children in a fixed
 * order and stops at the first one that is absent. It then throws an exception naming that id;
 * otherwise it casts the root and returns a new binding holding every view.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * The constructor is private, so bind is the only path to an instance, and every field is assigned
 * once there.
 */
public final class LayoutWalletConsumeDetailListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWalletConsumeDetailAmount;

  @NonNull
  public final TextView tvWalletConsumeDetailCouponOffer;

  @NonNull
  public final TextView tvWalletConsumeDetailDate;

  @NonNull
  public final TextView tvWalletConsumeDetailType;

  private LayoutWalletConsumeDetailListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWalletConsumeDetailAmount,
      @NonNull TextView tvWalletConsumeDetailCouponOffer,
      @NonNull TextView tvWalletConsumeDetailDate, @NonNull TextView tvWalletConsumeDetailType) {
    this.rootView = rootView;
    this.tvWalletConsumeDetailAmount = tvWalletConsumeDetailAmount;
    this.tvWalletConsumeDetailCouponOffer = tvWalletConsumeDetailCouponOffer;
    this.tvWalletConsumeDetailDate = tvWalletConsumeDetailDate;
    this.tvWalletConsumeDetailType = tvWalletConsumeDetailType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletConsumeDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets default layout params and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletConsumeDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, and attaching
    // is left to the check below; passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_wallet_consume_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletConsumeDetailListItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The id variable keeps the last id tried, so only the first missing view in this order is
      // reported: if the coupon-offer view is absent, the block exits with id set to
      // R.id.tv_wallet_consume_detail_coupon_offer and the message names that resource.
      id = R.id.tv_wallet_consume_detail_amount;
      TextView tvWalletConsumeDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletConsumeDetailAmount == null) {
        break missingId;
      }

      id = R.id.tv_wallet_consume_detail_coupon_offer;
      TextView tvWalletConsumeDetailCouponOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletConsumeDetailCouponOffer == null) {
        break missingId;
      }

      id = R.id.tv_wallet_consume_detail_date;
      TextView tvWalletConsumeDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletConsumeDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_wallet_consume_detail_type;
      TextView tvWalletConsumeDetailType = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletConsumeDetailType == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed; if the given root is not a
      // RelativeLayout it throws ClassCastException instead of the missing-view error.
      return new LayoutWalletConsumeDetailListItemBinding((RelativeLayout) rootView,
          tvWalletConsumeDetailAmount, tvWalletConsumeDetailCouponOffer, tvWalletConsumeDetailDate,
          tvWalletConsumeDetailType);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // line is reached only through a break, so id always holds the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
