/*
 * Binds a plan card layout whose root is a LinearLayout: an info icon, a bullet container,
 * original and current price texts, a plan title, a promo tag and a divider. inflate feeds bind,
 * which finds all seven children or throws, and the constructor stores them as public final fields
 * for callers to fill.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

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

import com.lorvara.bike.feature.hk.studentverification.R;

public final class ItemHkSvPlanCardBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns the card's root without a cast, and bind fails with
   * ClassCastException if the layout's top element is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  /**
   * A LinearLayout rather than a TextView, so it can hold child views added at runtime; bind
   * checks only that the container exists, not what it holds.
   */
  @NonNull
  public final LinearLayout llBullets;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromoTag;

  /**
   * Plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View vDivider;

  private ItemHkSvPlanCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llBullets, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPlanTitle, @NonNull TextView tvPrice, @NonNull TextView tvPromoTag,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llBullets = llBullets;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPrice = tvPrice;
    this.tvPromoTag = tvPromoTag;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkSvPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkSvPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the card is inflated using the parent's layout params and then
    // added at the end of the parent's children by addView.
    View root = inflater.inflate(R.layout.item_hk_sv_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkSvPlanCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from ivInfo to vDivider and stop at the first null; if only tvPrice and
    // tvPromoTag are absent, the error names tvPrice because it is checked first.
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llBullets;
      LinearLayout llBullets = ViewBindings.findChildViewById(rootView, id);
      if (llBullets == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoTag;
      TextView tvPromoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTag == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemHkSvPlanCardBinding((LinearLayout) rootView, ivInfo, llBullets, tvOriginalPrice,
          tvPlanTitle, tvPrice, tvPromoTag, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
